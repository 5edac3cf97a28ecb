/*
 * Robolectric tests for the settings screen reached from the main screen's drawer. Each test
 * launches a fresh main screen and fires the drawer's settings item. It then builds whichever
 * activity that click started, clicks rows, and checks the started intents, the stored settings
 * and how the main screen behaves afterwards. The helpers share the app and main fields. open
 * consumes the next started intent, so it must run right after the click that started the screen.
 * Tests that need a loaded song call openSong before opening the settings screen.
 */
package com.ixvabex.loopplayer

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.android.material.navigation.NavigationView
import com.ixvabex.loopplayer.services.LoopPlayerService
import kotlinx.android.synthetic.main.activity_main.aMinusButton
import kotlinx.android.synthetic.main.activity_main.aPlusButton
import kotlinx.android.synthetic.main.activity_main.aText
import kotlinx.android.synthetic.main.activity_main.loopCountButton
import kotlinx.android.synthetic.main.activity_main.playButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.MediaState
import unnamed.PurchaseManager

/** The about and settings screen, opened from the main screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for every test, so each test gets its own launched main screen.
     */
    private val main = Start.launch() as MainActivity

    /** Builds the screen the activity has just started. */
    private fun open(from: Activity) = shadowOf(from).nextStartedActivity.let {
        // The intent's component class is built with the same intent the screen sent, and setup
        // carries it through create, start and resume. This makes it a live screen whose views can
        // be found and clicked.
        Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup()
    }

    private fun about(): ActivityController<Activity> {
        // performIdentifierAction runs the settings item's action directly, without opening the
        // drawer first.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.actionSettings, 0)
        return open(main)
    }

    private fun openSong() {
        // The song is written under the Music folder of external storage, so read permission is
        // granted before the file is read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // readFileItem returns null for a file it cannot read; the !! makes the test fail at this
        // point rather than later.
        main.playerController.openFile(main.appModel().fileSource().readFileItem(TestAudio.musicFile("song.wav").path)!!)
        // Loading runs off the main thread, so the test polls until the playback state reaches
        // Loaded.
        TestAudio.waitFor("the song") { main.appModel().playbackController().playbackState.value == MediaState.Loaded }
    }

    /** The user leaves the screen and comes back to it. */
    private fun comeBack(screen: Activity) {
        // A pause followed by a resume lets the screen's resume code pick up settings changed
        // elsewhere. Idling the looper then runs any work that was posted, such as a recreation.
        InstrumentationRegistry.getInstrumentation().apply { callActivityOnPause(screen); callActivityOnResume(screen) }
        ShadowLooper.idleMainLooper()
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun click(screen: Activity, id: Int): AlertDialog {
        screen.findViewById<View>(id).performClick()
        // The cast fails unless the clicked row opened an AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun feedbackRateAndLinkRowsOpenMailStoreAndWebPages() {
        val about = about().get()
        // Clicks happen in list order, so index 0 is the feedback row, 1 is the rate row, and the
        // rest are link rows.
        val opened = listOf(R.id.feedbackButton, R.id.rateButton, R.id.workTimerButton, R.id.intervalRoundTimerButton,
            R.id.todoButton, R.id.timetableButton, R.id.roundIconsButton, R.id.freepikButton).map {
            about.findViewById<View>(it).performClick()
            shadowOf(about).nextStartedActivity
        }
        assertEquals(Intent.ACTION_SENDTO, opened[0].action)
        assertEquals("mailto:", opened[0].dataString)
        assertEquals("Loop Player 2.1.0", opened[0].getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("market://details?id=com.ixvabex.loopplayer", opened[1].dataString)
        opened.drop(2).forEach {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // startsWith("http") accepts both http and https pages; the scheme is passed as the
            // failure message.
            assertTrue(it.dataString, it.data!!.scheme!!.startsWith("http"))
        }
    }

    @Test
    fun fineTuneIsStoredShownAndMovesAOnTheMainScreenBlankOrTooLargeChangesNothing() {
        openSong()
        val about = about().get()
        // A blank value and 3000000000, which is larger than Int.MAX_VALUE, are both rejected, so
        // the shown value stays at its starting 500. Only "250" is accepted.
        for (input in listOf("", "3000000000", "250")) {
            val dialog = click(about, R.id.fineTuneButton)
            dialog.findViewById<EditText>(R.id.fineTuneEditText)!!.setText(input)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(if (input == "250") input else "500", text(about, R.id.currentFineTuneTextView))
        }
        // The accepted value is stored as the number 250, not as text.
        assertEquals(250, main.appModel().getSettings().getFineTune())

        // The main screen reads the new fine tune only after it resumes.
        comeBack(main)
        main.aPlusButton.performClick()
        // A starts at 0, so one plus step of the 250 ms fine tune shows 0:00.250, and one minus
        // step brings it back to zero.
        assertEquals("0:00.250", main.aText.text.toString())
        main.aMinusButton.performClick()
        assertEquals("0:00.000", main.aText.text.toString())
    }

    @Test
    fun chosenThemeIsStoredAndWornByTheScreensAndDialogs() {
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // later.
        val about = about()
        assertEquals("Light", text(about.get(), R.id.currentThemeTextView))
        about.get().findViewById<View>(R.id.themeButton).performClick()
        val chooser = open(about.get()).get()
        // The chooser's only content is a ListView. Clicking position 1 picks Dark, as the later
        // text check confirms, and the chooser finishes once a choice is made.
        shadowOf(chooser.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView).performItemClick(1)
        assertTrue(chooser.isFinishing)

        // Both screens have to pass through pause and resume before they notice the theme change.
        about.pause().resume()
        comeBack(main)
        // Each screen recreates itself in the new theme.
        val screens = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
        // single() fails if recreation leaves none, or two, of a screen resumed; the old activity
        // objects are no longer used.
        val newAbout = screens.filterIsInstance<AboutActivity>().single()
        val newMain = screens.filterIsInstance<MainActivity>().single()
        assertEquals("Dark", text(newAbout, R.id.currentThemeTextView))
        // A dialog opened from the recreated main screen shows that dialogs take on the new theme
        // too.
        val dialog = click(newMain, R.id.loopCountButton)
        for (context in listOf(newAbout, newMain, dialog.context)) {
            // The default colour of 0 is returned only when the theme lacks colorAccent, and that
            // would fail against the dark accent.
            val accent = context.theme.obtainStyledAttributes(intArrayOf(R.attr.colorAccent)).getColor(0, 0)
            assertEquals(ContextCompat.getColor(app, R.color.dark_accent), accent)
        }
    }

    @Test
    fun engineChoiceIsStoredShownAndRestartsPlayerAndService() {
        LoopPlayerService.running = false // a static flag; other test classes may leave it set
        openSong()
        // Playing starts the foreground service, which produces the first start_foreground intent
        // checked below.
        main.playButton.performClick()
        val about = about().get()
        assertEquals("2.0", text(about, R.id.audioEngineTextView))
        val dialog = click(about, R.id.audioEngineButton)
        // Item 1 of the engine list is 1.0, as the following checks show; picking it also closes
        // the dialog.
        shadowOf(dialog.listView).performItemClick(1)

        assertFalse(dialog.isShowing)
        assertEquals("1.0", text(about, R.id.audioEngineTextView))
        assertEquals("1.0", main.appModel().getSettings().getAudioEngine())
        // Switching engines restarts the player, and playback resumes afterwards.
        assertTrue(main.playerController.isPlaying())
        // generateSequence drains the queued service intents until null, keeping only the text
        // after the last dot of each action. Expected: the start from play, then a stop and a
        // start from the engine restart.
        val actions = generateSequence { shadowOf(app).nextStartedService }.map { it.action!!.substringAfterLast('.') }
        assertEquals(listOf("start_foreground", "stop_foreground", "start_foreground"), actions.toList())
    }

    @Test
    fun buyRowOpensTheBuyScreenAndHidesWithPro() {
        val about = about()
        val rows = listOf(R.id.buyProTitle, R.id.buyProButton).map { about.get().findViewById<View>(it) }
        rows.forEach { assertEquals(View.VISIBLE, it.visibility) }
        rows[1].performClick()
        assertEquals("com.ixvabex.billing.BuyAppActivity", shadowOf(about.get()).nextStartedActivity.component!!.className)

        // The purchase state is a shared singleton, so the finally block restores it even if an
        // assertion fails, keeping other tests unaffected.
        PurchaseManager.getInstance().setSubscriptionActive(true)
        try {
            // The rows are hidden only after a resume reapplies the purchase state.
            about.pause().resume()
            rows.forEach { assertEquals(View.GONE, it.visibility) }
        } finally {
            PurchaseManager.getInstance().setSubscriptionActive(false)
        }
    }
}
