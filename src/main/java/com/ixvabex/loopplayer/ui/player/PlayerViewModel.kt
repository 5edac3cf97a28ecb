/*
 * Backs the loop player screen by turning the PlaybackController's position, loop bounds,
 * duration, speed, pitch and counts into LiveData text and 0 to 1000 seek-bar progress, and by
 * turning button presses into controller calls. The loop-bound nudges clamp against zero, the
 * opposite bound and the duration. Speed and pitch move one step through their index tables, and
 * some indices are gated behind a subscription check that opens the buy screen. Saving a bookmark
 * and exporting a clip both ask for a name in a dialog and then do their work in coroutines.
 * Exporting also sets a flag that overrides exportState.
 */
package com.ixvabex.loopplayer.ui.player

import android.text.InputType
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.C
import com.ixvabex.loopplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ClipExporter
import unnamed.Bookmark
import unnamed.BookmarkRepository
import unnamed.DialogConfig
import unnamed.DialogController
import unnamed.MediaFileManager
import unnamed.MediaState
import unnamed.PitchSteps
import unnamed.PlaybackController
import unnamed.PurchaseManager
import unnamed.SpeedSteps
import unnamed.StringRepository
import unnamed.ViewUtilsBase
import unnamed.addChild
import unnamed.dpToPx
import unnamed.formatTime
import unnamed.getNonNullValue
import unnamed.mapSource
import unnamed.mergeLiveData
import unnamed.saveBookmark
import unnamed.showBuyScreen

class PlayerViewModel (
    @JvmField val loopPlayer: PlaybackController,
    private val mediaFileManager: MediaFileManager,
    private val stringRepository: StringRepository,
    val dialogController: DialogController,
    val audioTrimmer: ClipExporter,
    @JvmField val billingService: PurchaseManager,
    private val bookmarkRepository: BookmarkRepository
) : ViewModel() {

    /**
     * The number of discrete seek-bar steps shared by scaleToTime and calculateProgress, so
     * progress values run from 0 to 1000.
     */
    private val progressScale = 1000

    val exporting = MutableLiveData(false)
    /**
     * While exporting is true this reports MediaState.Exporting whatever the player state is;
     * otherwise it passes the player state through unchanged.
     */
    val exportState: LiveData<MediaState> = loopPlayer.playbackState.mergeLiveData(exporting) { state: MediaState?, exporting: Boolean? ->
        when {
            exporting == true -> MediaState.Exporting
            else -> state
        }

    }

    /**
     * This is the inverse of calculateProgress. For example, progress 250 with duration 120000
     * gives 250 * 120000 / 1000 = 30000 ms. The product is computed as Long, so long durations
     * don't overflow Int.
     */
    fun scaleToTime(progress: Int, duration: Long): Long {
        // C.TIME_UNSET marks an unset duration
        return if (duration == C.TIME_UNSET) 0L else progress * duration / progressScale
    }

    companion object {
        /**
         * Maps a time in milliseconds onto the 0 to 1000 scale. For example, value 30000 with
         * duration 120000 gives 30000 * 1000 / 120000 = 250. An unset or zero duration returns 0,
         * which also avoids division by zero.
         */
        fun calculateProgress(viewModel: PlayerViewModel, value: Long, duration: Long): Int {
            return if (duration == C.TIME_UNSET || duration == 0L) 0 else ((value * viewModel.progressScale) / duration).toInt()
        }
    }

    /**
     * Besides returning the progress, this mapping writes positionText and remainingText. Those
     * two fields are filled only here, not from sources of their own.
     */
    @JvmField val progressPercent: LiveData<Int> = loopPlayer.position.mapSource { position ->
        val duration = getNonNullValue(loopPlayer.durationMillis)
        // For example, duration 120000 and position 30000 give a remaining time of 90000 ms.
        remainingText.value = formatTime(duration - position)
        positionText.value = formatTime(position)
        calculateProgress(this, position, duration)
    }

    val startTimeText: LiveData<String> = loopPlayer.loopStart.mapSource {
        formatTime(it)
    }

    /**
     * Both start and duration must be non-null when the lambda runs, or the !! throws.
     */
    @JvmField val startProgress: LiveData<Int> = loopPlayer.loopStart.mergeLiveData(loopPlayer.durationMillis) { start: Long?, duration: Long? ->
        calculateProgress(this, start!!, duration!!)
    }

    val endTimeText: LiveData<String> = loopPlayer.loopEnd.mapSource {
        formatTime(it)
    }

    @JvmField val endProgress: LiveData<Int> = loopPlayer.loopEnd.mergeLiveData(loopPlayer.durationMillis) { end: Long?, duration: Long? ->
        calculateProgress(this, end!!, duration!!)
    }

    val positionText: MutableLiveData<String> = MutableLiveData("")
    val remainingText: MutableLiveData<String> = MutableLiveData("")
    /**
     * With a positive repeatCount the text shows played against total, for example "...: 3 / 5".
     * With zero or a negative value it shows only the play count. The repeat value must be
     * non-null.
     */
    val loopCountText = loopPlayer.playCount.mergeLiveData(loopPlayer.repeatCount) { playCount: Int?, repeat: Int? ->
        val repeatCount = repeat!!
        if (repeatCount > 0) {
            stringRepository.string(R.string.loop_count) + ": $playCount / $repeatCount"
        }
        else {
            stringRepository.string(R.string.loop_count) + ": $playCount"
        }
    }

    val speedText: LiveData<String> = loopPlayer.playbackSpeed.mapSource {
        SpeedSteps.format(it)
    }

    val pitchText: LiveData<String> = loopPlayer.playbackPitch.mapSource {
        PitchSteps.format(it)
    }

    /**
     * This does nothing until a player exists. It passes the raw difference to seekTo and applies
     * no bounds here.
     */
    fun seekBackward() {
        loopPlayer.player?.let {
            loopPlayer.seekTo(getNonNullValue(loopPlayer.position) - getNonNullValue(loopPlayer.settingsRepository.SEEK_STEP_MILLIS))
        }
    }

    fun seekForward() {
        loopPlayer.player?.let {
            loopPlayer.seekTo(getNonNullValue(loopPlayer.position) + getNonNullValue(loopPlayer.settingsRepository.SEEK_STEP_MILLIS))
        }
    }

    /**
     * The check uses the index the current pitch holds before the step. A free user at index 6 can
     * still move to 7, but at 7 or above the buy screen opens instead. The next index is clamped
     * to the range 0 to maxIndex.
     */
    fun increasePitch() {
        loopPlayer.playbackPitch.value?.let {
            val currentIndex = PitchSteps.indexOf(it)
            if (!billingService.isSubscriptionActive && currentIndex > 6){
                showBuyScreen()
            }
            else {
                val nextIndex = PitchSteps.indexOf(getNonNullValue(loopPlayer.playbackPitch)) + 1
                loopPlayer.setPitch(
                        PitchSteps.steps[
                                nextIndex
                                        .coerceAtMost(PitchSteps.maxIndex)
                                        .coerceAtLeast(0)
                        ])
            }
        }
    }

    /**
     * This mirrors increasePitch in the other direction. Free users below index 6 get the buy
     * screen, so from index 6 they can still step down to 5.
     */
    fun decreasePitch() {
        loopPlayer.playbackPitch.value?.let {
            val currentIndex = PitchSteps.indexOf(it)
            if (!billingService.isSubscriptionActive && currentIndex < 6){
                showBuyScreen()
            }
            else {
                val nextIndex = PitchSteps.indexOf(getNonNullValue(loopPlayer.playbackPitch)) - 1
                loopPlayer.setPitch(
                        PitchSteps.steps[
                                nextIndex
                                        .coerceAtMost(PitchSteps.maxIndex)
                                        .coerceAtLeast(0)
                        ])
            }
        }
    }

    /**
     * Free users are gated once the current speed index exceeds 17. Otherwise the speed moves one
     * entry up, clamped to the table bounds.
     */
    fun increaseSpeed() {
        loopPlayer.playbackSpeed.value?.let {
            val currentIndex = SpeedSteps.indexOf(it)
            if (!billingService.isSubscriptionActive && currentIndex > 17){
                showBuyScreen()
            }
            else {
                val nextIndex = SpeedSteps.indexOf(getNonNullValue(loopPlayer.playbackSpeed)) + 1
                loopPlayer.setSpeed(SpeedSteps.steps[
                            nextIndex
                            .coerceAtMost(SpeedSteps.maxIndex)
                            .coerceAtLeast(0)
                ])
            }
        }
    }

    /**
     * Free users are gated once the current speed index is below 11. Otherwise the speed moves one
     * entry down, clamped to the table bounds.
     */
    fun decreaseSpeed() {
        loopPlayer.playbackSpeed.value?.let {
            val currentIndex = SpeedSteps.indexOf(it)
            if (!billingService.isSubscriptionActive && currentIndex < 11){
                showBuyScreen()
            }
            else {
                val nextIndex = SpeedSteps.indexOf(getNonNullValue(loopPlayer.playbackSpeed)) - 1
                loopPlayer.setSpeed(SpeedSteps.steps[
                        nextIndex
                                .coerceAtMost(SpeedSteps.maxIndex)
                                .coerceAtLeast(0)
                ])
            }
        }
    }

    fun seekLoopStartBack() {
        // This is clamped first at 0 and then at loopEnd, so the start never passes the end. For
        // example, start 200 with step 500 gives -300, which becomes 0.
        val newLoopStart: Long = (getNonNullValue(loopPlayer.loopStart) - getNonNullValue(loopPlayer.settingsRepository.FINE_TUNE_SEEK_MILLIS)).coerceAtLeast(0)
        loopPlayer.setLoopStart(newLoopStart.coerceAtMost(getNonNullValue(loopPlayer.loopEnd)))
    }

    fun seekLoopEndBack() {
        val adjustment: Long = getNonNullValue(loopPlayer.settingsRepository.FINE_TUNE_SEEK_MILLIS).toLong()

        val lowerLimit: Long = getNonNullValue(loopPlayer.loopStart)
        val newLoopEnd: Long = getNonNullValue(loopPlayer.loopEnd) - adjustment

        // The end is floored at loopStart. For example, end 1000, start 900 and step 500 give 500,
        // which is raised to 900.
        loopPlayer.setLoopEnd(newLoopEnd.coerceAtLeast(lowerLimit))
    }

    /**
     * Nothing happens until the duration is known, because the new end is capped at it.
     */
    fun seekLoopEndForward() {
        loopPlayer.durationMillis.value?.let { duration ->
            val lowerLimit: Long = getNonNullValue(loopPlayer.loopStart)
            val newLoopEnd: Long = getNonNullValue(loopPlayer.loopEnd) + getNonNullValue(loopPlayer.settingsRepository.FINE_TUNE_SEEK_MILLIS)

            // The cap at the duration is applied before the floor at loopStart, so if the start
            // lies beyond the duration the start wins.
            loopPlayer.setLoopEnd(newLoopEnd.coerceAtMost(duration).coerceAtLeast(lowerLimit))
        }
    }

    fun seekLoopStartForward() {
        loopPlayer.durationMillis.value?.let { duration ->
            val newLoopStart: Long = getNonNullValue(loopPlayer.loopStart) + getNonNullValue(loopPlayer.settingsRepository.FINE_TUNE_SEEK_MILLIS)

            // The start is capped by both the duration and loopEnd, whichever is smaller.
            loopPlayer.setLoopStart(newLoopStart.coerceAtMost(duration).coerceAtMost(getNonNullValue(loopPlayer.loopEnd)))
        }
    }

    /**
     * This runs in viewModelScope because it first counts the stored bookmarks through the DAO.
     */
    fun saveBookmark() = viewModelScope.launch{
        val count = bookmarkRepository.database.bookmarkDao().count()
        // The check is strictly greater than 10. A free user with 10 stored bookmarks can still
        // save, which makes 11, and the next attempt shows the buy screen.
        if (count > 10 && !billingService.isSubscriptionActive) {
            showBuyScreen()
            return@launch
        }
        dialogController.showTextInput(R.string.pleaseNameYourLoop) {
            // The file and the loop values below are read when the name is confirmed, not when the
            // dialog opens.
            val item = loopPlayer.currentFile

            if (item == null) {
                dialogController.showMessage(R.string.error_file_not_found)
                return@showTextInput
            }

            // A blank name and a name longer than 50 characters are both rejected with a message,
            // and nothing is saved.
            if (it.isBlank())
                loopPlayer.showMessage(R.string.errorEmptyLoopName)
            else if (it.length > 50)
                loopPlayer.showMessage(R.string.errorLoopNameSize)
            else {
                // The save time doubles as the first field. A missing mediaId is stored as an
                // empty string.
                val bookmark = Bookmark(System.currentTimeMillis(), it,
                    getNonNullValue(loopPlayer.loopStart),
                    getNonNullValue(loopPlayer.loopEnd),
                    item.mediaId ?: "", item.path,
                    0,
                    getNonNullValue(loopPlayer.playbackSpeed),
                    getNonNullValue(loopPlayer.playbackPitch),
                    getNonNullValue(loopPlayer.repeatCount)
                )

                // The save runs in GlobalScope, so it isn't cancelled with the ViewModel. The
                // success message on the next line is shown right away, without waiting for the
                // save to finish.
                GlobalScope.launch { loopPlayer.saveBookmark(bookmark) }
                loopPlayer.showMessage(R.string.messageLoopSaved)
            }
        }
    }

    fun setLoopEndToPosition() {
        // If no position has been published yet, this falls back to 0.
        loopPlayer.setLoopEnd(loopPlayer.position.value ?: 0)
    }

    fun setLoopStartToPosition() {
        loopPlayer.setLoopStart(loopPlayer.position.value ?: 0)
    }

    fun showLoopCountDialog() {
        // Without a current activity there is nothing to build the dialog on, so the method
        // returns without showing anything.
        val activity = ViewUtilsBase.activity ?: return

        // build your editText
        val editText = AppCompatEditText(activity, null).apply {
            // This reuses any existing width and height as MarginLayoutParams, so setMargins below
            // has a margin-capable object to act on.
            layoutParams = layoutParams?.let {
                ViewGroup.MarginLayoutParams(it.width, it.height)
            } ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                setMargins(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
            }
            // The numeric keyboard limits entry to digits, and parsing below still falls back to
            // 0.
            inputType = InputType.TYPE_CLASS_NUMBER
        }

        // wrap it in a FrameLayout
        val container = FrameLayout(activity).apply {
            addChild(editText)
        }

        // Save parses the text and treats empty or unparsable input as 0. Clear sets 0 directly,
        // and Cancel has no action. With a count of 0, loopCountText shows only the play count.
        val config = DialogConfig(
            positiveText = R.string.save,
            onPositive = {
                val loopCount = editText.text.toString().toIntOrNull() ?: 0
                loopPlayer.setRepeatCount(loopCount)
            },
            negativeText = R.string.clear,
            onNegative = {
                loopPlayer.setRepeatCount(0)
            },
            neutralText = R.string.cancel,
            customView = container,
            title = R.string.loop_count
        )
        dialogController.show(config)
    }

    fun exportLoop() {
        val file = loopPlayer.currentFile

        if (file == null) {
            dialogController.showMessage(R.string.error_file_not_found)
            return
        }

        // Unlike saveBookmark, the loop bounds are captured before the dialog opens, so changes
        // made while it is open don't affect the export.
        val loopStart = getNonNullValue(loopPlayer.loopStart)
        val loopEnd  = getNonNullValue(loopPlayer.loopEnd)

        dialogController.showTextInput(R.string.pleaseNameYourTrimm) { fileName: String ->
            exporting.value = true

            // The trim runs on the IO dispatcher, off the main thread.
            viewModelScope.launch(Dispatchers.IO) { startTrimImpl(file, loopStart, loopEnd, fileName) }
        }
    }
}
