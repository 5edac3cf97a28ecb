/*
 * Each change updates one view of the service's notification layout and then posts the
 * notification again under the same id, which replaces the one shown. If the notification views
 * don't exist yet, the change is dropped. Kind 0 must observe a String source, or the cast throws.
 * A null or false value shows the play icon; only true shows pause.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.Observer
import com.ixvabex.loopplayer.R
import com.ixvabex.loopplayer.service.BackgroundService

/**
 * BackgroundService's observers of the player: kind 0 shows the artist in the notification, any
 * other kind the play or pause icon; the notification is then posted again.
 */
class ServiceObserver(private val service: BackgroundService, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val views = service.notificationViews ?: return
        if (kind == 0) {
            views.setTextViewText(R.id.notification_text_artist, value as String?)
        } else {
            views.setImageViewResource(R.id.notification_button_play, if (value == true) R.drawable.dark_pause else R.drawable.dark_play)
        }
        (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(666, service.notification)
    }
}
