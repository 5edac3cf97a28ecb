/*
 * Exercises the saved-loop features of the main screen under Robolectric: saving, loading,
 * deleting and exporting loops through the options menu and the dialogs it opens. Each test gets
 * its own MainActivity from Start.launch and drives the player through its playerController. The
 * helpers fire a menu item, find the newest AlertDialog, type into its first EditText and press a
 * button, then idle the main looper so the click's posted work finishes before the asserts. The
 * pro flag sits in the PurchaseManager singleton, which all tests share, so the @After reset keeps
 * one test's purchase from leaking into the next.
 */
package com.ixvabex.loopplayer

import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixvabex.billing.BuyAppActivity
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AudioDecoder
import unnamed.Bookmark
import unnamed.BookmarkRepository
import unnamed.DecodeMode
import unnamed.MediaState
import unnamed.PurchaseManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SavedLoopsTest {
    /**
     * JUnit builds a new instance for every test, so each test starts again from the launcher with
     * no file open.
     */
    private val main = Start.launch() as MainActivity
    private val presenter = main.playerController

    /**
     * The singleton outlives this test instance, so without this reset a test that turned pro on
     * would leave later tests paid.
     */
    @After
    fun unpaid() = PurchaseManager.getInstance().setSubscriptionActive(false)

    private fun open(file: File) {
        // The !! fails the test at once when the path gives no file item, instead of waiting for a
        // load that never comes.
        presenter.openFile(main.appModel().fileSource().readFileItem(file.path)!!)
        waitLoaded(file)
    }

    /**
     * Both checks are needed: after a second open, the state can still read Loaded from the file
     * that was open before.
     */
    private fun waitLoaded(file: File) = TestAudio.waitFor("${file.name} to load") {
        main.appModel().playbackController().playbackState.value == MediaState.Loaded && presenter.currentFilePath() == file.path
    }

    /**
     * Runs the item's handler as if the user picked it; fails on null when the options menu has
     * not been built yet.
     */
    private fun menu(id: Int) = main.currentMenu()!!.performIdentifierAction(id, 0)

    /**
     * Throws ClassCastException if the newest dialog is not an AlertDialog, for example the
     * loading dialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        // Without the idle, work that the button posts to the main thread would not have run when
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The first view of the type in the dialog. */
    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /** Names the loop in the name dialog that the menu item opens and saves it. */
    private fun nameDialog(item: Int, name: String) {
        menu(item)
        val dialog = dialog()
        // find searches depth-first, so a dialog with more than one EditText would get the text in
        // the first one only.
        find(dialog.window!!.decorView, EditText::class.java)!!.setText(name)
        click(dialog, DialogInterface.BUTTON_POSITIVE)
    }

    private fun save(name: String) = nameDialog(R.id.actionSaveLoop, name)

    private fun loopList(): ListView {
        // Opens the load dialog again on every call, so the list always shows what is stored now.
        menu(R.id.actionLoadLoop)
        return find(dialog().window!!.decorView, ListView::class.java)!!
    }

    /**
     * Calls the listener directly with no item view and id 0, which is enough for handlers that
     * only use the position.
     */
    private fun longClick(list: ListView, position: Int) = list.onItemLongClickListener.onItemLongClick(list, null, position, 0)

    /**
     * Only the text before the first double space is kept, so "Verse  0:00" gives "Verse"; text
     * with no double space stays whole.
     */
    private fun names(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it).toString().substringBefore("  ") }

    @Test
    fun saveShowsOnlyWithAFileAndKeepsTheLoop() {
        val file = TestAudio.musicFile("Song.wav")
        // With no file open, Save is hidden.
        assertTrue(!main.currentMenu()!!.findItem(R.id.actionSaveLoop).isVisible)
        TestAudio.openThroughBrowser(main, file.name)
        waitLoaded(file)
        assertTrue(main.currentMenu()!!.findItem(R.id.actionSaveLoop).isVisible)
        assertTrue(main.currentMenu()!!.findItem(R.id.actionExportLoop).isVisible)
        presenter.setLoopStart(500)
        presenter.setLoopEnd(1500)
        // Index 12 is stored as playbackSpeed 0.9f, as the database check below shows.
        presenter.setSpeedIndex(12)
        presenter.setLoopCountLimit(2)

        // A name of a single space is rejected as empty and nothing is saved.
        save(" ")
        assertEquals(main.getString(R.string.errorEmptyLoopName), ShadowToast.getTextOfLatestToast())
        // 51 characters is too long and is also rejected without saving.
        save("x".repeat(51))
        assertEquals(main.getString(R.string.errorLoopNameSize), ShadowToast.getTextOfLatestToast())
        save("Verse")
        assertEquals(main.getString(R.string.messageLoopSaved), ShadowToast.getTextOfLatestToast())
        // A new repository reads the same database, as after a restart.
        val database = BookmarkRepository(RuntimeEnvironment.getApplication()).database
        // single() fails unless exactly one row exists, which proves the two rejected names wrote
        // nothing. Closing ends the test's own connection.
        val loop = database.bookmarkDao().getAll().single().also { database.close() }
        assertEquals(listOf("Verse", file.path, 500L, 1500L, 0.9f, 2),
            listOf(loop.name, loop.filename, loop.startPoint, loop.endPoint, loop.playbackSpeed, loop.maxRepetitions))
    }

    @Test
    fun moreThanTenLoopsNeedPro() {
        open(TestAudio.musicFile("Song.wav"))
        val storage = main.appModel().loopStorage()
        // Saves eleven rows straight into storage, with no dialog and no pro check. Only the count
        // matters, so the file x.wav need not exist.
        repeat(11) { storage.save(Bookmark(it.toLong(), "Loop $it", 0, 1000, "", "x.wav", 0, 1f, 1f, 0)) }
        // With eleven loops and no pro, Save starts the buy screen instead of showing the name
        // dialog.
        menu(R.id.actionSaveLoop)
        assertEquals(BuyAppActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        PurchaseManager.getInstance().setSubscriptionActive(true)
        save("Twelfth")
        // Eleven stored plus "Twelfth" gives 12, so with pro the limit no longer applies.
        assertEquals(12, storage.loopCount())
    }

    @Test
    fun loadAppliesALoopToItsFile() {
        val first = TestAudio.musicFile("First.wav")
        val second = TestAudio.musicFile("Second.wav", 2.0)
        open(first)
        presenter.setLoopStart(500)
        presenter.setLoopEnd(1500)
        presenter.setSpeedIndex(12)
        presenter.setLoopCountLimit(2)
        save("On first")
        open(second)
        presenter.setLoopEnd(1000)
        save("On second")

        var list = loopList()
        // Newest first: the loop saved last is at position 0.
        assertEquals(listOf("On second", "On first"), names(list))
        // Position 1 belongs to First.wav, which is not the open file, so loading shows the
        // loading dialog while the file reloads.
        list.performItemClick(list, 1, 0)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.loadingTextView) != null)
        waitLoaded(first)
        // The loop values arrive only after the file has loaded, so the test waits for them as
        // well.
        TestAudio.waitFor("the loop") { presenter.loopEnd() == 1500L }
        // These are the values set before "On first" was saved: 500, 1500, speed index 12 and
        // limit 2.
        assertEquals(listOf(500L, 1500L, 12L, 2L), listOf(presenter.loopStart(), presenter.loopEnd(), presenter.speedIndex().toLong(), presenter.loopCountLimit()))
        // The new player plays at the loop's speed, and the time shows the loop's start.
        assertEquals(0.9f, main.appModel().playbackController().player.playbackParameters.speed)
        // 500 ms is shown as minutes, seconds and milliseconds.
        assertEquals("0:00.500", main.currentTimeTextView.text.toString())

        presenter.setLoopStart(0)
        list = loopList()
        // First.wav is already open, so the loop applies at once: there is no wait before
        // loopStart is 500 again.
        list.performItemClick(list, 1, 0)
        assertEquals(500L, presenter.loopStart())

        list = loopList()
        // Position 0 is "On second", which switches back to Second.wav.
        list.performItemClick(list, 0, 0)
        waitLoaded(second)
        TestAudio.waitFor("the second loop") { presenter.loopEnd() == 1000L }
    }

    @Test
    fun aLoopWhoseFileIsGoneShowsTheError() {
        val gone = TestAudio.musicFile("Gone.wav")
        open(gone)
        save("Lost")
        open(TestAudio.musicFile("Other.wav"))
        // The file is deleted only after another file is open, so it is missing only when the loop
        // is loaded.
        gone.delete()
        val list = loopList()
        list.performItemClick(list, 0, 0)
        assertEquals(main.getString(R.string.error_file_not_found), dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The failed load leaves Other.wav open.
        assertEquals(TestAudio.musicFile("Other.wav").path, presenter.currentFilePath())
    }

    @Test
    fun deleteAsksFirst() {
        open(TestAudio.musicFile("Song.wav"))
        save("Keep me")
        val list = loopList()
        longClick(list, 0)
        assertEquals(main.getString(R.string.doYouReallyWantToDeleteThisLoop), dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Pressing No keeps the loop.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, main.appModel().loopStorage().loopCount())
        longClick(list, 0)
        click(dialog(), DialogInterface.BUTTON_POSITIVE)
        assertEquals(0, main.appModel().loopStorage().loopCount())
        // The same list, not reopened, is empty now, so deleting also updates its adapter.
        assertEquals(0, list.adapter.count)
    }

    private fun export(name: String) = nameDialog(R.id.actionExportLoop, name)

    /** Exports the loop under the name and waits for the success dialog. */
    private fun exportAndWait(name: String) {
        export(name)
        // Waits until the success dialog shows, because the cut finishes off the main thread.
        TestAudio.waitFor("the export") { dialog().isShowing && (dialog().findViewById<TextView>(android.R.id.message))?.text == main.getString(R.string.exportSuccess) }
    }

    @Test
    fun exportWritesTheLoopWithPro() {
        // Stereo, so every frame of the cut takes 4 bytes.
        val file = TestAudio.musicFile("Song.wav", channels = 2)
        open(file)
        menu(R.id.actionExportLoop)
        // Without pro, Export starts the buy screen.
        assertEquals(BuyAppActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        PurchaseManager.getInstance().setSubscriptionActive(true)
        presenter.setLoopStart(1000)
        presenter.setLoopEnd(2000)
        exportAndWait("Cut")
        val cut = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "LoopPlayer/Cut.wav")
        // 44 header bytes plus 1 s × 8000 frames × 2 channels × 2 bytes gives 32044 bytes.
        assertEquals(44L + 8000 * 2 * 2, cut.length())
        open(cut)
        assertEquals(1000L, presenter.duration())
        // With pro, no further screen was started.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun exportCutsMp3FramesWithPro() {
        PurchaseManager.getInstance().setSubscriptionActive(true)
        // 100 silent MPEG-1 Layer III frames of 417 bytes (44.1 kHz stereo, 128 kbit/s), once after an ID3v2 tag.
        val frames = ByteArray(100 * 417).also { for (i in it.indices step 417) byteArrayOf(-1, -5, -112, 68).copyInto(it, i) }
        // The tag is 10 header bytes followed by a 128-byte body, written in front of the frames
        // for the "Tagged" case.
        val tag = byteArrayOf(73, 68, 51, 3, 0, 0, 0, 0, 1, 0) + ByteArray(128)
        // Plain cuts 0–1000 ms of the bare frames; Tagged cuts 500–2000 ms of the tagged file.
        for ((name, range) in listOf("Plain" to (0L to 1000L), "Tagged" to (500L to 2000L))) {
            open(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).apply { mkdirs() }, "$name.mp3").apply { writeBytes(if (name == "Tagged") tag + frames else frames) })
            presenter.setLoopStart(range.first)
            presenter.setLoopEnd(range.second)
            exportAndWait("$name cut")
            dialog().dismiss()
            val cut = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "LoopPlayer/$name cut.mp3")
            val millis = range.second - range.first
            // A frame holds 1152 samples, so 1000 ms gives 1000 × 44.1 / 1152 ≈ 38.3 frames and
            // 1500 ms gives ≈ 57.4. The length in 417-byte frames must be within one frame of
            // that.
            assertEquals(millis * 44.1 / 1152, cut.length() / 417.0, 1.0)
            open(cut)
            // The tolerance is one frame's length, 1152 / 44.1 ≈ 26.1 ms.
            assertEquals(millis.toDouble(), presenter.duration().toDouble(), 1152 / 44.1)
        }
    }

    @Test
    fun theWritePermissionsAnswerLeadsToTheExportOrTheToast() {
        PurchaseManager.getInstance().setSubscriptionActive(true)
        open(TestAudio.musicFile("Song.wav"))
        val write = arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The permission answer is passed in directly, as the system would deliver it. A denial
        // ends in the toast.
        main.onRequestPermissionsResult(1002, write, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        assertEquals(main.getString(R.string.storage_permission_denied), ShadowToast.getTextOfLatestToast())
        main.onRequestPermissionsResult(1002, write, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        // A grant leads on to the export's name dialog, found by its EditText.
        assertTrue(find(dialog().window!!.decorView, EditText::class.java) != null)
    }

    @Test
    fun exportOfAFileThatCannotBeCutFails() {
        PurchaseManager.getInstance().setSubscriptionActive(true)
        val file = TestAudio.musicFile("Song.wav")
        open(file)
        // The player keeps the loaded state, but the bytes the export will read are no longer a
        // WAV file.
        file.writeText("no longer a WAV file")
        export("Broken")
        TestAudio.waitFor("the failure") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.exportFailed) }
        // A failed export leaves no partial output file behind.
        assertTrue(!File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "LoopPlayer/Broken.wav").exists())
    }
}
