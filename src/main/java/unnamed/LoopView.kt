/*
 * The calls LoopPresenter makes on the attached screen. Times are in ms, onMessage and onWarning
 * take string resource ids, and onError takes ready text.
 */
package unnamed

/**
 * The player screen as LoopPresenter updates it.
 */
interface LoopView {
    fun onSpeedChanged(speed: Double)
    fun onPlayStateChanged(isPlaying: Boolean)
    fun onTrackInfoChanged(artist: String, song: String)
    fun onProgressChanged(durationMs: Long, positionMs: Long, remainingMs: Long)
    fun onLoopChanged(loopStartMs: Long, loopEndMs: Long, durationMs: Long)
    fun onMessage(textResID: Int)
    fun onPlaybackFinished()
    fun onError(error: String)
    fun onWarning(textResID: Int)
}
