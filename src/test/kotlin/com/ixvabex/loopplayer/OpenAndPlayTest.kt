/*
 * Tests of opening and playing audio. They cover the storage permission request, the file browser
 * with its folder, media and loop lists and search, the track info and layout after loading, the
 * transport controls, and the error dialog for a file that cannot be played. Files are written
 * under the Music folder of external storage and opened through TestAudio helpers that drive the
 * browser dialog. The service's static running flag is cleared after each test so a started
 * service does not carry over.
 */
package com.ixvabex.loopplayer

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixvabex.loopplayer.services.LoopPlayerService
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.MediaState
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OpenAndPlayTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * TestAudio.musicFile writes here, as the browser test's listing of Music/ shows.
     */
    private val music = File(Environment.getExternalStorageDirectory(), "Music")

    @After
    fun stopService() {
        LoopPlayerService.running = false
    }

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

    @Test
    fun deniedPermissionShowsTheToast() {
        val main = Start.launch() as MainActivity
        // Opening without permission asks for it. The test then answers with a denial by calling
        // the result callback itself.
        main.openAudioView.performClick()
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).lastRequestedPermission.requestedPermissions[0])
        main.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(main.getString(R.string.storage_permission_denied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickingAFileLoadsItAndShowsItsTrackInfo() {
        TestAudio.musicFile("Artist - Song.wav")
        // The second argument gives a 1 s file, matching the 1000 ms duration checked later.
        TestAudio.musicFile("Mr. Big - Short.wav", 1.0)
        val main = Start.launch() as MainActivity
        TestAudio.openThroughBrowser(main, "Artist - Song.wav")

        // The loading dialog is the latest dialog while the file loads, and it closes once loading
        // ends.
        val loader = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.loading_audio), loader.findViewById<android.widget.TextView>(R.id.loadingTextView).text.toString())
        TestAudio.waitFor("the loader to close") { !loader.isShowing }
        // The artist and title come from splitting the file name at " - ".
        assertEquals("Artist", main.artistTextView.text.toString())
        assertEquals("Song", main.titleTextView.text.toString())
        assertTrue(main.playerView.isShown)
        assertEquals(3000L, main.playerController.duration())
        val storage = main.appModel().loopStorage()
        // Opening through the browser stores the folder and the tree type used.
        assertEquals(music.absolutePath, storage.getString("last_directory"))
        assertEquals(1, storage.getInt("last_tree_type"))
        // At position 0 the remaining time is the whole 3 s, shown negative.
        assertEquals("-0:03.000", main.remainingTimeTextView.text.toString())

        // The default 320x470 dp screen: each transport label fits on one line, and the player
        // view scrolls down to the loop count row.
        for (button in listOf(main.restartButton, main.rewindButton, main.fastForwardButton)) {
            assertEquals(1, (button as TextView).layout.lineCount)
        }
        (main.playerView as ScrollView).fullScroll(View.FOCUS_DOWN)
        shadowOf(Looper.getMainLooper()).idle()
        val row = Rect()
        // The rect is true and full height only if the loop count row is entirely on screen after
        // scrolling down.
        assertTrue(main.loopCountButton.getGlobalVisibleRect(row) && row.height() == main.loopCountButton.height)

        TestAudio.openThroughBrowser(main, "Mr. Big - Short.wav")
        // The state is already Loaded from the first file, so the wait is on the new 1000 ms
        // duration instead.
        TestAudio.waitFor("the second file") { main.playerController.duration() == 1000L }
        assertEquals("-0:01.000", main.remainingTimeTextView.text.toString())
        assertEquals("Mr. Big", main.artistTextView.text.toString())
        assertEquals("Short", main.titleTextView.text.toString())
    }

    @Test
    fun theBrowserListsByTreeTypeAndNarrowsBySearch() {
        grant()
        TestAudio.musicFile("Alpha.wav")
        TestAudio.musicFile("Beta.wav")
        // The LoopPlayer subfolder holds the exported loop; the text file must be left out of
        // every list.
        TestAudio.writeWav(File(File(music, "LoopPlayer").apply { mkdirs() }, "Exported loop.wav"), 1.0)
        File(music, "notes.txt").writeText("not audio")
        val main = Start.launch() as MainActivity
        val (dialog, list) = TestAudio.openBrowser(main)

        // No stored tree type: the folder view at the top of the storage.
        TestAudio.waitFor("the folder list") { list.adapter != null }
        assertTrue(TestAudio.items(list).contains("Music/"))
        // Inside a folder the list puts "../" first, then subfolders, then audio files; notes.txt
        // does not appear.
        list.performItemClick(list, TestAudio.items(list).indexOf("Music/"), 0)
        assertEquals(listOf("../", "LoopPlayer/", "Alpha.wav", "Beta.wav"), TestAudio.items(list))
        list.performItemClick(list, 0, 0)
        assertTrue(TestAudio.items(list).contains("Music/"))

        dialog.findViewById<Button>(R.id.mediaFilesButton)!!.performClick()
        // The media list holds only the two music files; the exported loop is not among them.
        TestAudio.waitFor("the media list") { TestAudio.items(list).size == 2 }
        assertEquals(listOf("Alpha.wav", "Beta.wav"), TestAudio.items(list))
        // "BET" matches Beta.wav, so the search ignores case.
        dialog.findViewById<EditText>(R.id.searchEditText)!!.setText("BET")
        assertEquals(listOf("Beta.wav"), TestAudio.items(list))
        // The search is cleared so it does not filter the loop list that follows.
        dialog.findViewById<EditText>(R.id.searchEditText)!!.setText("")

        dialog.findViewById<Button>(R.id.loopFilesButton)!!.performClick()
        // The loop list shows only the file in the LoopPlayer folder.
        assertEquals(listOf("Exported loop.wav"), TestAudio.items(list))
    }

    @Test
    fun playPauseSeekAndWrap() {
        TestAudio.musicFile("Tone.wav")
        val main = Start.launch() as MainActivity
        TestAudio.openThroughBrowser(main, "Tone.wav")
        val controller = main.appModel().playbackController()
        TestAudio.waitFor("loading") { controller.playbackState.value == MediaState.Loaded && main.playerController.loopEnd() == 3000L }

        main.playButton.performClick()
        assertTrue(main.playerController.isPlaying())
        assertEquals(R.drawable.icon_pause, shadowOf(main.playButton.drawable).createdFromResId)
        // Play asks the service to go foreground, and pause asks it to stop.
        assertEquals("com.ixvabex.loopplayer.action.start_foreground", shadowOf(app).nextStartedService.action)
        // The 3 s file wraps at its end, which counts a played loop.
        TestAudio.waitFor("a wrap at the end") { main.playerController.playedLoops() >= 1 }
        assertTrue(main.currentTimeTextView.text.isNotEmpty() && main.remainingTimeTextView.text.startsWith("-"))

        main.playButton.performClick()
        assertFalse(main.playerController.isPlaying())
        assertEquals(R.drawable.icon_play, shadowOf(main.playButton.drawable).createdFromResId)
        assertEquals("com.ixvabex.loopplayer.action.stop_foreground", shadowOf(app).nextStartedService.action)

        // The main bar seeks only when released: 500 of 1000 is the middle of the file.
        val bar = shadowOf(main.seekBar).onSeekBarChangeListener
        bar.onStartTrackingTouch(main.seekBar)
        main.seekBar.progress = 500
        bar.onStopTrackingTouch(main.seekBar)
        // The range allows up to 100 ms past the 1500 ms target.
        TestAudio.waitFor("the seek") { controller.player.currentPosition in 1500L..1600L }
        assertEquals("0:01.500", main.currentTimeTextView.text.toString())
        main.rewindButton.performClick()
        TestAudio.waitFor("the rewind") { controller.player.currentPosition < 100L }
        main.fastForwardButton.performClick()
        TestAudio.waitFor("the fast forward") { controller.player.currentPosition in 2000L..2100L }
        // After fast forward the position is past 2000; restart brings it back to the loop start
        // at 0.
        main.restartButton.performClick()
        TestAudio.waitFor("the restart") { controller.player.currentPosition < 100L }
    }

    @Test
    fun aFileThatCannotBePlayedShowsTheErrorDialog() {
        // A text file with a .wav name loads but cannot be played, which triggers the error
        // dialog.
        File(music.apply { mkdirs() }, "Broken.wav").writeText("this is no audio")
        val main = Start.launch() as MainActivity
        TestAudio.openThroughBrowser(main, "Broken.wav")
        TestAudio.waitFor("the error dialog") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<android.widget.TextView>(android.R.id.message) != null
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
