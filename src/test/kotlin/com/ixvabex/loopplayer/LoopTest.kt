/*
 * Tests of the main screen's loop controls: the A and B buttons and seek bars, speed steps through
 * a table, and the loop count dialog with its limit. Before each test a 3 s tone is opened, and
 * the test waits until it is loaded with its loop spanning the whole file. The tests then press
 * views and read the results back through the presenter and the view texts. After each test the
 * pro subscription and the service flag, both held process-wide, are reset so the next test starts
 * free and stopped.
 */
package com.ixvabex.loopplayer

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.ixvabex.billing.BuyAppActivity
import com.ixvabex.loopplayer.services.LoopPlayerService
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.MediaState
import unnamed.PurchaseManager

@RunWith(RobolectricTestRunner::class)
class LoopTest {
    private lateinit var main: MainActivity
    /**
     * The getter reads main each time because main is assigned only in openFile.
     */
    private val presenter get() = main.playerController

    /** The main screen with a 3 s WAV file open; its loop is the whole file. */
    @Before
    fun openFile() {
        val file = TestAudio.musicFile("Tone.wav")
        main = Start.launch() as MainActivity
        presenter.openFile(main.appModel().fileSource().readFileItem(file.path)!!)
        val controller = main.appModel().playbackController()
        // Waiting for a loop end of 3000 as well as Loaded ensures the loop already covers the
        // whole file when a test begins.
        TestAudio.waitFor("loading") { controller.playbackState.value == MediaState.Loaded && presenter.loopEnd() == 3000L }
    }

    @After
    fun reset() {
        PurchaseManager.getInstance().setSubscriptionActive(false)
        LoopPlayerService.running = false
    }

    @Test
    fun aAndBFollowTheirControlsAndPlaybackStaysBetweenThem() {
        // Clicking the A or B row takes the current position as that point, so A becomes 1000 and
        // B becomes 2500.
        presenter.seekTo(1000)
        main.aLayout.performClick()
        presenter.seekTo(2500)
        main.bLayout.performClick()
        assertEquals(1000L to 2500L, presenter.loopStart() to presenter.loopEnd())
        // Each plus or minus moves a point by 500 ms: B goes from 2500 to 2000 and A from 1000 to
        // 1500.
        main.bMinusButton.performClick()
        main.aPlusButton.performClick()
        assertEquals(1500L to 2000L, presenter.loopStart() to presenter.loopEnd())
        assertEquals("0:01.500", main.aText.text.toString())
        assertEquals("0:02.000", main.bText.text.toString())
        // Bar progress is in thousandths of the file: 1500/3000 gives 500, and 2000/3000 gives
        // 666.67, truncated to 666.
        assertEquals(500 to 666, main.aSeekBar.progress to main.bSeekBar.progress)
        main.aMinusButton.performClick()
        main.bPlusButton.performClick()
        assertEquals(1000L to 2500L, presenter.loopStart() to presenter.loopEnd())

        // Dragging the bars: 200 and 600 of 1000 steps.
        main.aSeekBar.progress = 200
        main.bSeekBar.progress = 600
        // Progress 200 of 1000 on a 3000 ms file is 600 ms, and 600 of 1000 is 1800 ms.
        assertEquals(600L to 1800L, presenter.loopStart() to presenter.loopEnd())

        main.playButton.performClick()
        // Waiting for two played loops shows that playback wrapped at B more than once.
        TestAudio.waitFor("two wraps at B") { presenter.playedLoops() >= 2 }
        // The player plays just the part from A to B.
        assertEquals(1200L, main.appModel().playbackController().player.duration)
    }

    @Test
    fun aAndBStayWithinTheFileAndEachOther() {
        // Already at the edges, a minus on A stays at 0 and a plus on B stays at 3000, the file
        // length.
        main.aMinusButton.performClick()
        assertEquals(0L, presenter.loopStart())
        main.bPlusButton.performClick()
        assertEquals(3000L, presenter.loopEnd())
        presenter.setLoopEnd(1000)
        presenter.setLoopStart(900)
        // With B at 1000, a 500 ms step up from 900 would pass B, so A stops at 1000. B's step
        // down would fall below A, so B also stays at 1000.
        main.aPlusButton.performClick()
        assertEquals(1000L, presenter.loopStart())
        main.bMinusButton.performClick()
        assertEquals(1000L, presenter.loopEnd())
    }

    @Test
    fun speedStepsThroughTheTableWithinTheFreeRange() {
        // Each speed step is 0.05. Four downs from 1.00 reach 0.80 at index 10, the lowest free
        // index, which puts 1.00 at index 14.
        main.speedDownButton.performClick()
        assertEquals("0.95 x", main.speedTextView.text.toString())
        repeat(3) { main.speedDownButton.performClick() }
        assertEquals(10, presenter.speedIndex())
        // A press past the free range leaves the speed unchanged and opens the buy screen instead.
        main.speedDownButton.performClick()
        assertEquals(10, presenter.speedIndex())
        assertEquals(BuyAppActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Eight ups from 0.80 reach 1.20 at index 18, the highest free index, and one more press
        // again opens the buy screen.
        repeat(8) { main.speedUpButton.performClick() }
        assertEquals("1.20 x", main.speedTextView.text.toString())
        main.speedUpButton.performClick()
        assertEquals(18, presenter.speedIndex())
        assertEquals(BuyAppActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun proPlaysEverySpeed() {
        PurchaseManager.getInstance().setSubscriptionActive(true)
        // Twenty presses are more than enough to reach the bottom; extra presses stay at 0.30, and
        // no buy screen is opened.
        repeat(20) { main.speedDownButton.performClick() }
        assertEquals("0.30 x", main.speedTextView.text.toString())
        repeat(40) { main.speedUpButton.performClick() }
        assertEquals("2.00 x", main.speedTextView.text.toString())
        assertNull(shadowOf(main).nextStartedActivity)

        // A newly opened file plays at the speed shown.
        val other = TestAudio.musicFile("Other.wav")
        presenter.openFile(main.appModel().fileSource().readFileItem(other.path)!!)
        TestAudio.waitFor("the other file") { main.appModel().playbackController().playbackState.value == MediaState.Loaded }
        // The speed chosen before opening the file is applied to the new file's player.
        assertEquals(2.0f, main.appModel().playbackController().player.playbackParameters.speed)
    }

    /**
     * A null text leaves the field as the dialog filled it. Idling the main looper runs the
     * updates the button posted before the test checks them.
     */
    private fun loopCountDialog(text: String?, button: Int) {
        main.loopCountButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        text?.let { dialog.findViewById<EditText>(R.id.loopCountEditText)!!.setText(it) }
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loopCountDialogSetsTheLimit() {
        presenter.setPlayedLoops(4)
        // Setting a limit also resets the played count, so 4 played becomes 0/3.
        loopCountDialog("3", DialogInterface.BUTTON_POSITIVE)
        assertEquals("Loop count: 0/3", main.loopCountTextView.text.toString())

        presenter.setPlayedLoops(2)
        // Neither a blank positive nor the neutral button with 7 changes the limit of 3 or the 2
        // played loops.
        loopCountDialog("", DialogInterface.BUTTON_POSITIVE)
        loopCountDialog("7", DialogInterface.BUTTON_NEUTRAL)
        assertEquals(3L to 2L, presenter.loopCountLimit() to presenter.playedLoops())

        // Text that is not a number clears the limit, so the label loses its /limit part.
        loopCountDialog("many", DialogInterface.BUTTON_POSITIVE)
        assertEquals("Loop count: 0", main.loopCountTextView.text.toString())

        loopCountDialog("5", DialogInterface.BUTTON_POSITIVE)
        presenter.setPlayedLoops(2)
        // The negative button clears both the limit and the played count.
        loopCountDialog(null, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(0L to 0L, presenter.loopCountLimit() to presenter.playedLoops())

        presenter.setPlayedLoops(2)
        // The reset button zeroes only the played count; no limit is set at this point, so the
        // label has no /limit part.
        main.resetLoopCountButton.performClick()
        assertEquals("Loop count: 0", main.loopCountTextView.text.toString())
    }

    @Test
    fun playbackPausesWhenTheLimitIsPlayed() {
        // With a limit of 2, playback should stop by itself after two loops.
        loopCountDialog("2", DialogInterface.BUTTON_POSITIVE)
        main.playButton.performClick()
        // Pressing play sets the service's static running flag.
        assertTrue(LoopPlayerService.running)
        TestAudio.waitFor("the end of the loops") { !presenter.isPlaying() }
        // Under Robolectric the player runs ahead of the main thread, so a wrap may follow the pause.
        assertTrue(presenter.playedLoops() >= 2)
        // The label and the button icon update on the main thread, so its queue is run before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The label is compared with the actual count, which may be more than 2.
        assertEquals("Loop count: ${presenter.playedLoops()}/2", main.loopCountTextView.text.toString())
        assertFalse(LoopPlayerService.running)
        assertEquals(R.drawable.icon_play, shadowOf(main.playButton.drawable).createdFromResId)
    }
}
