/*
 * Shared helpers for the player tests. musicFile and writeWav build a real PCM WAV tone in the
 * emulated storage, so the app's decoder has a file to play. openThroughBrowser goes through the
 * same path as a user: it grants the read permission, opens the file browser, switches to the
 * media list and clicks the entry. waitFor drives the main looper and real time together, because
 * loading and exporting also run on other threads.
 */
package com.ixvabex.loopplayer

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import kotlinx.android.synthetic.main.activity_main.openAudioView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.math.sin

/** Test helpers: WAV files in the device's storage, opening them as a user does, and running the main looper until a condition holds. */
object TestAudio {
    /** Writes a 16-bit PCM WAV tone of the given length to Music/<name>. */
    fun musicFile(name: String, seconds: Double = 3.0, channels: Int = 1, rate: Int = 8000): File {
        // The folder is created if missing, since Robolectric's storage starts empty.
        val folder = File(Environment.getExternalStorageDirectory(), "Music").apply { mkdirs() }
        return writeWav(File(folder, name), seconds, channels, rate)
    }

    fun writeWav(file: File, seconds: Double, channels: Int = 1, rate: Int = 8000): File {
        // Truncates: 3.0 s at 8000 Hz gives 24000 frames, or 48000 data bytes in mono.
        val frames = (seconds * rate).toInt()
        val size = frames * channels * 2
        val b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts everything after its own 8 bytes: the 36 header bytes plus the
        // data.
        b.put("RIFF".toByteArray()).putInt(36 + size).put("WAVE".toByteArray())
        // A 16-byte fmt chunk, format 1 (PCM). Byte rate is rate × channels × 2, and block align
        // is channels × 2, for 16-bit samples.
        b.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort()).putInt(rate)
            .putInt(rate * channels * 2).putShort((channels * 2).toShort()).putShort(16)
        b.put("data".toByteArray()).putInt(size)
        // i / channels is the frame index, so in stereo both samples of a frame (i = 0 and 1) hold
        // the same value of the 440 Hz sine at amplitude 8000.
        for (i in 0 until frames * channels) b.putShort((sin(2 * Math.PI * 440 * (i / channels) / rate) * 8000).toInt().toShort())
        FileOutputStream(file).use { it.write(b.array()) }
        return file
    }

    fun items(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }

    fun openBrowser(main: MainActivity): Pair<AlertDialog, ListView> {
        main.openAudioView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The list comes from the dialog that the open prompt just showed; !! fails if that layout
        // has no file list.
        return dialog to dialog.findViewById(R.id.fileListView)!!
    }

    /** Opens Music/<name> through the file browser's media list, as a user does. */
    fun openThroughBrowser(main: MainActivity, name: String) {
        // Granted first, because without it the browser would not list the storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val (dialog, list) = openBrowser(main)
        dialog.findViewById<Button>(R.id.mediaFilesButton)!!.performClick()
        // Waits for the adapter and for the name, since the media list fills in asynchronously.
        waitFor("the media list") { list.adapter != null && items(list).contains(name) }
        list.performItemClick(list, items(list).indexOf(name), 0)
    }

    /** Runs the main looper in 10 ms steps until the condition holds; fails after 20 s. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val start = System.currentTimeMillis()
        while (!condition()) {
            // The limit is 20 s of wall time; when it is exceeded, check throws
            // IllegalStateException naming what was awaited.
            check(System.currentTimeMillis() - start < 20_000) { "timed out waiting for $what" }
            // Advances the looper's clock by 10 ms so that delayed main-thread work runs.
            main.idleFor(Duration.ofMillis(10))
            // The short real sleep gives the other threads time to make progress between checks.
            Thread.sleep(2)
        }
    }
}
