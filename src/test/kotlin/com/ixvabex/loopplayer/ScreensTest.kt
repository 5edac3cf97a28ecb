/*
 * Checks the screens that the main screen's navigation drawer opens. Each drawer item is fired
 * through the menu, and the intent it starts is taken from Robolectric's record of started
 * activities. open then builds that activity from the same intent and runs it to resumed, so the
 * test can read its views. The buy screen is checked in both states of the PurchaseManager
 * singleton. That purchase always fails with a fixed message, and the paid state exists only while
 * a test sets it.
 */
package com.ixvabex.loopplayer

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import com.ixvabex.loopplayer.ui.help.HelpFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.PurchaseManager

/** The screens the main screen's drawer opens: help and buy (about has AboutTest), and the store page. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * A fresh main screen for each test instance, reached through the launcher chain.
     */
    private val main = Start.launch() as MainActivity

    /** Picks the drawer item and returns what it started. */
    private fun drawer(item: Int) = main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        .let { shadowOf(main).nextStartedActivity }

    private fun open(item: Int) = drawer(item).let {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the asserts.
        Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
    }

    /**
     * Looks up view ids by name through resources instead of R fields. A name that is unknown
     * gives id 0, and so no view.
     */
    private fun <T : View> Activity.view(name: String) = findViewById<T>(resources.getIdentifier(name, "id", packageName))

    @Test
    fun drawerOpensSettingsHelpBuyAndTheStorePage() {
        // Settings opens AboutActivity; Buy is checked by class name only.
        assertEquals(listOf(AboutActivity::class.java.name, HelpActivity::class.java.name, "com.ixvabex.billing.BuyAppActivity"),
            listOf(R.id.actionSettings, R.id.actionHelp, R.id.actionBuyPro).map { drawer(it).component!!.className })
        // The review item starts a market intent for the app's own package rather than an activity
        // of the app.
        assertEquals("market://details?id=com.ixvabex.loopplayer", drawer(R.id.action_review).dataString)
    }

    @Test
    fun helpShowsTheHelpWithItsHomeButtonAnimating() {
        val help = open(R.id.actionHelp)
        assertTrue((help as FragmentActivity).supportFragmentManager.findFragmentById(R.id.helpFragment) is HelpFragment)
        val home = help.findViewById<ImageView>(R.id.homeButton).drawable as AnimationDrawable
        // Only a running AnimationDrawable passes, so the screen must have started the animation
        // by the time it resumes.
        assertTrue(home.isRunning)
    }

    @Test
    fun buyScreenOffersProAndTellsThatTheStoreAnsweredUnpaid() {
        val buy = open(R.id.actionBuyPro)
        assertEquals(buy.getString(R.string.billing_buy_pro_version), buy.title)
        assertEquals(buy.getString(R.string.buyProVersion), buy.view<TextView>("buyButtonText").text.toString())
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf("buyView", "discountView", "thanksView").map { buy.view<View>(it).visibility })

        buy.view<View>("buyButton").performClick()
        // Runs the failure callback's posted work so that its toast is recorded.
        ShadowLooper.idleMainLooper()
        // The purchase answers with a failure whose message contains "not made".
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not made"))
        // After the failure the offer stays on screen.
        assertEquals(View.VISIBLE, buy.view<View>("buyView").visibility)
    }

    @Test
    fun buyScreenThanksWithPro() {
        PurchaseManager.getInstance().setSubscriptionActive(true)
        // This class has no @After, so the finally block turns the shared pro flag off even when
        // an assert fails.
        try {
            val buy = open(R.id.actionBuyPro)
            assertEquals(buy.getString(R.string.billing_thanks_pro_title), buy.title)
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf("buyView", "thanksView").map { buy.view<View>(it).visibility })
        } finally {
            PurchaseManager.getInstance().setSubscriptionActive(false)
        }
    }
}
