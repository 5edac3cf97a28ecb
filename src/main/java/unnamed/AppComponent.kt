/*
 * Wraps the model; each player() call asks the model for its audio player.
 */
package unnamed

/**
 * Hands the app's parts to the code that runs outside the screens (service and receivers).
 */
class AppComponent(private val model: LoopPlayerModel) {
    fun player(): Player = model.getAudioPlayer()
}
