/*
 * Tests of the playback notification posted by LoopPlayerService and its buttons, with a song
 * already playing. Before each test the static service flag is cleared, "Band - Song.wav" is
 * loaded, play is pressed, and runService hands the queued start intents to a Robolectric service.
 * shown inflates the posted notification's content views so their buttons can be clicked. click
 * then idles the looper and runs runService again so the service handles the intent the button
 * sent.
 */
package com.ixvabex.loopplayer

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.ixvabex.loopplayer.services.LoopPlayerService
import kotlinx.android.synthetic.main.activity_main.playButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import unnamed.MediaState

/** The notification of LoopPlayerService and its play, jump and close buttons, with a WAV file playing. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * Null until the first intent arrives; it is kept between runService calls so later intents
     * reach the same instance.
     */
    private var service: ServiceController<LoopPlayerService>? = null
    private lateinit var main: MainActivity

    /** The main screen with "Band - Song.wav" open, playing after the user pressed play. */
    @Before
    fun playSong() {
        LoopPlayerService.running = false // a static flag; other test classes may leave it set
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val file = TestAudio.musicFile("Band - Song.wav")
        main = Start.launch() as MainActivity
        main.playerController.openFile(main.appModel().fileSource().readFileItem(file.path)!!)
        TestAudio.waitFor("the song") { main.appModel().playbackController().playbackState.value == MediaState.Loaded }
        main.playButton.performClick()
        runService()
    }

    /** Delivers the intents sent to the service as the system would: a stopped service starts anew. */
    private fun runService() {
        while (true) {
            // The loop ends when no started-service intent is left in the queue.
            val intent = shadowOf(app).nextStartedService ?: return
            // A service that stopped itself is not reused; like the system, a fresh one is built
            // and created for the next intent.
            val running = service?.takeUnless { shadowOf(it.get()).isStoppedBySelf }
            service = (running?.withIntent(intent) ?: Robolectric.buildService(LoopPlayerService::class.java, intent).create()).startCommand(0, 0)
        }
    }

    /** The notification's views as the system shows them. */
    private fun shown(): View = notifications.getNotification(666).contentView.apply(app, FrameLayout(app))

    private fun click(id: Int) {
        shown().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
        // A notification button sends an intent to the service, and runService delivers it.
        runService()
    }

    private fun playIcon() = shadowOf(shown().findViewById<ImageView>(R.id.notification_button_play).drawable).createdFromResId

    @Test
    fun playShowsTheSongInTheNotificationAndPauseRemovesIt() {
        // A channel of importance none would block the notification.
        assertEquals(NotificationManager.IMPORTANCE_LOW, (notifications.notificationChannels.single() as NotificationChannel).importance)
        assertEquals("Band", shown().findViewById<TextView>(R.id.notification_text_artist).text)
        assertEquals("Song", shown().findViewById<TextView>(R.id.notification_text_title).text)
        assertEquals(R.drawable.dark_pause, playIcon())
        // Firing the content intent opens SplashActivity rather than the main screen directly.
        notifications.getNotification(666).contentIntent.send()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Pausing from the main screen sends stop_foreground, and the service then removes the
        // notification.
        main.playButton.performClick()
        runService()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun playButtonTogglesPause() {
        click(R.id.notification_button_play)
        // The first click pauses, and the button switches to the play icon; the second click
        // resumes.
        assertFalse(main.playerController.isPlaying())
        assertEquals(R.drawable.dark_play, playIcon())
        click(R.id.notification_button_play)
        assertTrue(main.playerController.isPlaying())
        assertEquals(R.drawable.dark_pause, playIcon())
    }

    @Test
    fun jumpButtonGoesToTheLoopStart() {
        val engine = main.appModel().playbackController().player!!
        // Playback must move past 0 first, or a jump back to the loop start could not be observed.
        TestAudio.waitFor("playback") { engine.currentPosition > 0 }
        // The player is paused first so the position stays put for the check after the jump.
        click(R.id.notification_button_play)
        click(R.id.notification_button_jump)
        // Positions of the engine count from the loop start.
        assertEquals(0L, main.appModel().playbackController().player!!.currentPosition)
    }

    @Test
    fun closeButtonPausesAndReleasesThePlayerOnlyOnceTheMainScreenIsClosed() {
        // While the main screen is open, close only pauses and removes the notification; the file
        // stays loaded.
        click(R.id.notification_button_close)
        assertTrue(notifications.allNotifications.isEmpty())
        assertFalse(main.playerController.isPlaying())
        assertTrue(main.playerController.isFileLoaded())

        main.playButton.performClick()
        runService()
        // Once the main screen is destroyed, close also releases the player, and no file remains
        // current.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main)
        click(R.id.notification_button_close)
        assertTrue(notifications.allNotifications.isEmpty())
        assertNull(main.appModel().playbackController().currentFile)
    }
}
