/*
 * Bridges the playback engine and the main screen. Observers registered at construction turn each
 * change of the controller's LiveData into a call on the attached view, and the public methods
 * turn user actions into controller calls, clamping positions first. A view can come and go
 * through attachView and detachView while the observers stay. The loopLimitReached extension is
 * shared with Player.
 */
package unnamed

import com.ixvabex.loopplayer.R

/** True once a loop limit of 1 or more has been played through. */
internal fun PlaybackController.loopLimitReached(): Boolean {
    // A limit of 0 means no limit, so the result stays false; with a limit of 3 it turns true once
    // playCount reaches 3.
    val limit = CommonUtils.getNonNullValue(repeatCount)
    return limit >= 1 && CommonUtils.getNonNullValue(playCount) >= limit
}

/**
 * The main screen's side of the playback engine: calls PlaybackController and passes its state to
 * the attached LoopView. Loop points are kept between 0, each other and the file's duration.
 */
class LoopPresenter(private val controller: PlaybackController) {
    private var view: LoopView? = null
    /**
     * Step in ms for nudging a loop point; seekStep below is the skip of rewind and fastForward.
     * Both keep 500 and 2000 until applySettings reads the settings.
     */
    private var fineTune = 500L
    private var seekStep = 2000L

    init {
        // observeForever binds these observers to no lifecycle and nothing removes them; while no
        // view is attached, the view?. calls do nothing.
        controller.isPlaying.observeForever { playing ->
            view?.onPlayStateChanged(playing)
            // The view hears the new play state first, and then, only when playback stopped with
            // the loop limit reached, that it has finished; a plain pause sends only the first
            // call.
            if (!playing && controller.loopLimitReached()) view?.onPlaybackFinished()
        }
        // Track info counts as arrived once the file is loaded.
        controller.playbackState.observeForever { pushTrackInfo() }
        controller.position.observeForever { pushProgress() }
        controller.loopStart.observeForever { pushLoop() }
        controller.loopEnd.observeForever { pushLoop() }
        controller.durationMillis.observeForever { pushLoop(); pushProgress() }
        controller.playCount.observeForever { pushProgress() }
        controller.playbackSpeed.observeForever { view?.onSpeedChanged(it.toDouble()) }
        controller.messageEvents.observeForever { event ->
            // Only the player's errors are shown; other messages of the engine stay silent here.
            val text = event.getContentIfNotHandled()
            if (text != null && controller.player?.playerError != null) view?.onError(text)
        }
    }

    fun attachView(view: LoopView) {
        this.view = view
    }

    fun detachView(view: LoopView) {
        // The identity check means a screen that detaches after its replacement attached leaves
        // the new view in place.
        if (this.view === view) this.view = null
    }

    fun refreshView() {
        // Observers fire only on changes, so a freshly attached view gets its speed, play state,
        // track, progress and loop from here.
        view?.onSpeedChanged(CommonUtils.getNonNullValue(controller.playbackSpeed).toDouble())
        view?.onPlayStateChanged(isPlaying())
        pushTrackInfo()
        pushProgress()
        pushLoop()
    }

    fun applySettings(settings: PlayerPreferences) {
        fineTune = CommonUtils.getNonNullValue(settings.FINE_TUNE_SEEK_MILLIS).toLong()
        seekStep = CommonUtils.getNonNullValue(settings.SEEK_STEP_MILLIS).toLong()
    }

    private fun pushTrackInfo() {
        // Before the file is Loaded, the view keeps whatever artist and title it showed last.
        if (controller.playbackState.value == MediaState.Loaded) {
            view?.onTrackInfoChanged(CommonUtils.getNonNullValue(controller.artistText), CommonUtils.getNonNullValue(controller.titleText))
        }
    }

    private fun pushProgress() {
        val position = position()
        // Remaining time is duration minus position, e.g. 180000 and 65000 give 115000.
        view?.onProgressChanged(duration(), position, duration() - position)
    }

    private fun pushLoop() {
        view?.onLoopChanged(loopStart(), loopEnd(), duration())
    }

    fun isFileLoaded(): Boolean = controller.currentFile != null

    fun currentFilePath(): String = controller.currentFile?.path ?: ""

    fun isPlaying(): Boolean = CommonUtils.getNonNullValue(controller.isPlaying)

    fun duration(): Long = CommonUtils.getNonNullValue(controller.durationMillis)

    fun position(): Long = CommonUtils.getNonNullValue(controller.position)

    fun loopStart(): Long = CommonUtils.getNonNullValue(controller.loopStart)

    fun loopEnd(): Long = CommonUtils.getNonNullValue(controller.loopEnd)

    /** Opens the file with the current speed, pitch and loop limit; the loop is the whole file. */
    fun openFile(file: FileItem) {
        // Releasing first makes the engine load the file again when it is the open one.
        controller.release()
        val loop = Bookmark(0, "", 0, 0, "", file.path, 0,
            CommonUtils.getNonNullValue(controller.playbackSpeed), CommonUtils.getNonNullValue(controller.playbackPitch),
            CommonUtils.getNonNullValue(controller.repeatCount))
        loop.file = file
        controller.loadBookmark(loop)
    }

    /** Applies a saved loop's points, speed, pitch and limit to the open file. */
    fun applyLoop(loop: Bookmark) {
        // This changes the caller's Bookmark: its file is cleared, whereas openFile sets it before
        // the same loadBookmark call.
        loop.file = null
        controller.loadBookmark(loop)
    }

    /** Saves the current loop under a name of 1 to 50 characters; other names show why not. */
    fun saveLoop(name: String, storage: LoopStorage) {
        // With no open file, nothing is saved and no message is shown.
        val file = controller.currentFile ?: return
        // Blank is checked first, so "   " gets the empty-name message; a 51-character name is
        // rejected and a 50-character one is saved.
        when {
            name.isBlank() -> view?.onMessage(R.string.errorEmptyLoopName)
            name.length > 50 -> view?.onMessage(R.string.errorLoopNameSize)
            else -> {
                // The loop points are the presenter's current ones, the first field takes the
                // current time in ms, and a file without a mediaId stores an empty string.
                storage.save(Bookmark(System.currentTimeMillis(), name, loopStart(), loopEnd(), file.mediaId ?: "", file.path, 0,
                    CommonUtils.getNonNullValue(controller.playbackSpeed), CommonUtils.getNonNullValue(controller.playbackPitch),
                    CommonUtils.getNonNullValue(controller.repeatCount)))
                view?.onMessage(R.string.messageLoopSaved)
            }
        }
    }

    fun togglePlayPause() = controller.togglePlayPause()

    fun seekTo(positionMs: Long) = controller.seekTo(positionMs)

    fun restart() = controller.seekTo(loopStart())

    /**
     * Rewinding never goes before the loop start: start 10000, position 11000 and step 2000 seek
     * to 10000.
     */
    fun rewind() = controller.seekTo(Math.max(loopStart(), position() - seekStep))

    /**
     * Likewise capped at the loop end: position 59000 with end 60000 and step 2000 seeks to 60000.
     */
    fun fastForward() = controller.seekTo(Math.min(loopEnd(), position() + seekStep))

    /**
     * Keeps the start between 0 and the end: with an end of 30000, -500 becomes 0 and 31000
     * becomes 30000.
     */
    fun setLoopStart(ms: Long) = controller.setLoopStart(ms.coerceIn(0, loopEnd()))

    /**
     * The upper bound never falls below loopStart, so the range stays valid when the duration is
     * smaller, e.g. 0 before a file loads; a start of 5000 then pins the end at 5000.
     */
    fun setLoopEnd(ms: Long) = controller.setLoopEnd(ms.coerceIn(loopStart(), Math.max(loopStart(), duration())))

    fun setLoopStartHere() = setLoopStart(position())

    fun setLoopEndHere() = setLoopEnd(position())

    fun increaseLoopStart() = setLoopStart(loopStart() + fineTune)

    /**
     * Nudges pass through the clamping setters, so a start of 200 minus 500 becomes 0.
     */
    fun decreaseLoopStart() = setLoopStart(loopStart() - fineTune)

    fun increaseLoopEnd() = setLoopEnd(loopEnd() + fineTune)

    fun decreaseLoopEnd() = setLoopEnd(loopEnd() - fineTune)

    fun speeds(): FloatArray = SpeedSteps.steps

    fun speedIndex(): Int = SpeedSteps.indexOf(CommonUtils.getNonNullValue(controller.playbackSpeed))

    /**
     * The index must lie between 0 and SpeedSteps.maxIndex, or the array access throws.
     */
    fun setSpeedIndex(index: Int) = controller.setSpeed(SpeedSteps.steps[index])

    fun loopCountLimit(): Long = CommonUtils.getNonNullValue(controller.repeatCount).toLong()

    /**
     * Clamped to the Int range from 0 up: -1 becomes 0 and 3000000000 becomes 2147483647.
     */
    fun setLoopCountLimit(limit: Long) = controller.setRepeatCount(limit.coerceIn(0, Int.MAX_VALUE.toLong()).toInt())

    fun playedLoops(): Long = CommonUtils.getNonNullValue(controller.playCount).toLong()

    /**
     * Sets the controller's counter directly, which runs the playCount observer's progress push;
     * as a LiveData setValue, it belongs on the main thread.
     */
    fun setPlayedLoops(count: Long) = controller.playCount.setValue(count.toInt())

    fun release() = controller.release()
}
