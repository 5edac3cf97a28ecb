/*
 * Builds the app's shared objects once in onCreate and then hands out the same instances through
 * its getters. The fields are lateinit, so every getter throws until onCreate has run. One
 * PlaybackController drives the main screen's presenter, the notification's Player and
 * LoopStorage, and one BookmarkRepository serves both the controller and the storage, so a change
 * made through one is seen through the others.
 */
package unnamed

import android.content.Context
import com.ixvabex.loopplayer.services.LoopPlayerService

/**
 * The app's parts: one playback engine (PlaybackController) with the presenter of the main screen
 * and the Player of the notification over it, the settings, the saved loops and the audio files.
 */
class LoopPlayerModel : BillingModel() {
    private lateinit var settings: PlayerPreferences
    private lateinit var controller: PlaybackController
    private lateinit var presenter: LoopPresenter
    private lateinit var audioPlayer: Player
    private lateinit var files: LegacyMediaFileManager
    private lateinit var storage: LoopStorage

    override fun onCreate(context: Context) {
        super.onCreate(context)
        settings = PlayerPreferences(SettingsStore(context))
        val bookmarks = BookmarkRepository(context)
        controller = PlaybackController(context, bookmarks, settings)
        presenter = LoopPresenter(controller)
        audioPlayer = Player(controller)
        files = LegacyMediaFileManager(context)
        // Built last because it needs the controller, the files, the bookmarks and the settings
        // made above.
        storage = LoopStorage(context, controller, files, bookmarks, settings)
    }

    fun playerController(): LoopPresenter = presenter

    fun playbackController(): PlaybackController = controller

    fun loopStorage(): LoopStorage = storage

    fun fileSource(): MediaFileManager = files

    fun getSettings(): PlayerPreferences = settings

    fun getAudioPlayer(): Player = audioPlayer

    fun startService(context: Context) = LoopPlayerService.start(context)
}
