/*
 * Callbacks that Player sends to each added listener. It calls onSongChanged once a file is
 * loaded, onPlayingChanged on every play-state change, and onStopRequested when playback stops at
 * the loop limit.
 */
package unnamed

/**
 * Follows the player from outside the main screen (the notification service, see Player).
 */
interface LoopPlayerListener {
    fun onProgress(currentFrame: Long, loopStartFrame: Long, fullFramesLength: Long)
    fun onSongChanged(artist: String, song: String)
    fun onPlayingChanged(isPlaying: Boolean)
    fun onTrackInfo(sampleRate: Long, bitrate: Long, playDuration: Long)
    fun onStopRequested()
    fun onBeat(currentBeat: Double)
    fun onPositionChanged(position: Int)
    fun onPartCountChanged(partCount: Int)
    fun onError(error: String)
}
