/*
 * Holds launch(), which every other test here uses to reach the app's first real screen, plus a
 * test that dumps that screen. launch asks the package manager for the launcher intent and builds
 * each activity in turn. After each one it idles the main looper, then follows the next activity
 * that one started, until an activity starts nothing. The start test then prints the visible text,
 * lists both menus and draws the window. NATIVE graphics mode is there so that the drawing
 * produces real pixels.
 */
package com.ixvabex.loopplayer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start (README): launches the manifest's launcher activity as the system does, follows
 * the activities it starts, prints what the screen shows and writes target/screen.png.
 * Run with: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val screen = launch()
        println("Screen: " + screen.javaClass.name)
        printTexts(screen.window.decorView, "")
        (screen as? MainActivity)?.let { main ->
            println("Drawer: " + menuTitles(main.findViewById<NavigationView>(R.id.navigationView).menu))
            main.currentMenu()?.let { println("Options menu: " + menuTitles(it)) }
        }
        writePng(screen.window.decorView, File("target/screen.png"))
        println("Picture of the screen: target/screen.png")
    }

    private fun menuTitles(menu: android.view.Menu) =
        (0 until menu.size()).map { menu.getItem(it) }.joinToString(", ") { it.title.toString() + if (it.isVisible) "" else " (hidden)" }

    private fun printTexts(view: View, indent: String) {
        // A view that is not shown is skipped together with its children, so hidden parts of the
        // layout print nothing.
        if (!view.isShown) return
        // The indent never grows, so every text prints at the same depth.
        if (view is TextView && view.text.isNotEmpty()) println(indent + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it), indent) }
    }

    private fun writePng(view: View, file: File) {
        // createBitmap throws if the window has zero width or height, for example before layout.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        /** Starts the launcher activity and each activity it starts in turn; returns the last one. */
        fun launch(): Activity {
            val context = RuntimeEnvironment.getApplication()
            var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
            var activity: Activity? = null
            while (intent != null) {
                // The component must be explicit; an implicit intent fails the !!.
                activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                // Lets an activity that starts another from posted work, such as a splash screen,
                // record that start before the check below.
                shadowOf(Looper.getMainLooper()).idle()
                // Consumes the start record; null ends the chain, and the last activity built is
                // returned.
                intent = shadowOf(activity).nextStartedActivity
            }
            // Fails if the package has no launcher intent, since the loop then never runs.
            return activity!!
        }
    }
}
