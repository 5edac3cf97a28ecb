/*
 * Keeps a list of LoopPlayerListener and turns the controller's play-state and load events into
 * calls on each listener; its other methods pass commands straight to the controller. Listeners
 * stay until removeListener. addListener sends nothing, so a new listener hears song and play
 * state only on the next change or on notifyListeners.
 */
package unnamed

/**
 * The playback engine (PlaybackController) as the notification service follows and drives it.
 */
class Player(private val controller: PlaybackController) {
    private val listeners = mutableListOf<LoopPlayerListener>()

    init {
        controller.isPlaying.observeForever { playing ->
            listeners.toList().forEach { it.onPlayingChanged(playing) }
            // Only a stop at the loop limit asks listeners to stop; a user's pause does not.
            if (!playing && controller.loopLimitReached()) listeners.toList().forEach { it.onStopRequested() }
        }
        controller.playbackState.observeForever { state ->
            if (state == MediaState.Loaded) listeners.toList().forEach { notifySong(it) }
        }
    }

    fun addListener(listener: LoopPlayerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: LoopPlayerListener) {
        listeners.remove(listener)
    }

    /** Sends the current track and play state to every listener. */
    fun notifyListeners() {
        listeners.toList().forEach {
            notifySong(it)
            it.onPlayingChanged(CommonUtils.getNonNullValue(controller.isPlaying))
        }
    }

    private fun notifySong(listener: LoopPlayerListener) {
        listener.onSongChanged(CommonUtils.getNonNullValue(controller.artistText), CommonUtils.getNonNullValue(controller.titleText))
    }

    fun togglePause() = controller.togglePlayPause()

    fun pause() = controller.pause()

    /** Jumps to the loop start. */
    fun jumpLoop() = controller.seekTo(CommonUtils.getNonNullValue(controller.loopStart))

    fun release() = controller.release()

    /**
     * Same as pause: the controller is paused, not released.
     */
    fun stop() = controller.pause()

    fun start() = controller.play()
}
