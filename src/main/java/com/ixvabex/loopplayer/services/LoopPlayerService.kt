/*
 * Keeps an ongoing foreground notification that shows the artist, title and play state of the
 * player held by the application component. The companion's start and stop send start_foreground
 * or stop_foreground action intents, and the running flag turns repeat calls into no-ops. The
 * start action builds RemoteViews whose play, close and jump buttons send broadcasts to receivers.
 * It then posts the notification as foreground id 666, registers the service as a player listener
 * and asks the player to notify its listeners. Listener callbacks edit those same RemoteViews and
 * post the stored notification again under that id, while the stop action unregisters the service
 * and ends it.
 */
package com.ixvabex.loopplayer.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat

import com.ixvabex.loopplayer.LoopPlayerAppContext
import com.ixvabex.loopplayer.R
import com.ixvabex.loopplayer.SplashActivity

import unnamed.AppComponent
import unnamed.Player
import unnamed.LoopPlayerListener

/**
 * Player callbacks reach this service only between addListener in the start action and
 * removeListener in the stop action.
 */
class LoopPlayerService : Service(), LoopPlayerListener {

    /**
     * Built once per start action and kept so updateNotification can post the same object again,
     * carrying any edits made to notificationViews.
     */
    var notification: Notification? = null

    /**
     * Null until a start_foreground intent arrives, and it is assigned before the service
     * registers as a listener, so it is set before any callback can read it.
     */
    var notificationViews: RemoteViews? = null

    /**
     * Read through the application object on every access, so the cast throws unless the
     * application is a LoopPlayerAppContext.
     */
    val appComponent: AppComponent
    get() = (application as LoopPlayerAppContext).appComponent()

    val player: Player
    get() = appComponent.player()

    companion object {
        // Process-wide flag for requests sent, not for whether the service is actually running.
        // start sets it, and stop or a failure in onStartCommand clears it.
        var running = false
        // Read by NotificationCloseButtonHandler to decide whether the close button also releases
        // the player.
        var activityClosed = false


        fun start(context: Context) {
            if (running) return

            // The flag is set before the intent is sent, so a second start call returns early
            // instead of delivering a second start action.
            running = true
            var serviceIntent = Intent(context, LoopPlayerService::class.java)
            // This action string must match the one compared in onStartCommand exactly, or the
            // intent falls through both branches.
            serviceIntent.action = "com.ixvabex.loopplayer.action.start_foreground"
            context.startService(serviceIntent)
        }

        fun stop(context: Context) {
            if (!running) return;


            running = false
            var serviceIntent = Intent(context, LoopPlayerService::class.java)
            serviceIntent.action = "com.ixvabex.loopplayer.action.stop_foreground"
            // Stop goes through startService rather than stopService, so the running instance can
            // remove itself as a player listener before stopping.
            context.startService(serviceIntent)
        }
    }


    override fun onProgress(currentFrame: Long, loopStartFrame: Long, fullFramesLength: Long) {

    }

    override fun onSongChanged(artist: String, song: String) {
        // Edits the shared views in place, and updateNotification makes the change visible.
        notificationViews!!.setTextViewText(R.id.notification_text_artist, artist);
        notificationViews!!.setTextViewText(R.id.notification_text_title, song);
        updateNotification()
    }

    override fun onPlayingChanged(isPlaying: Boolean) {

        // While playing, the button shows the pause icon, and while paused it shows the play icon.
        if(isPlaying) {
            notificationViews!!.setImageViewResource(R.id.notification_button_play, R.drawable.dark_pause);
        } else {
            notificationViews!!.setImageViewResource(R.id.notification_button_play, R.drawable.dark_play);
        }
        updateNotification()
    }

    override fun onTrackInfo(sampleRate: Long, bitrate: Long, playDuration: Long) {

    }

    override fun onStopRequested() {
        // Going through the companion clears running and sends the stop action, which also removes
        // the listener.
        stop(this)
    }

    override fun onBeat(currentBeat: Double) {

    }

    override fun onPositionChanged(position: Int) {

    }

    override fun onPartCountChanged(partCount: Int) {

    }

    override fun onError(error: String) {

    }

    override fun onBind(intent: Intent): IBinder? {
        // Binding is not offered, so the service is used only through startService intents.
        return null
    }





    fun updateNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Reusing id 666 from startForeground replaces the foreground notification instead of
        // adding a second one.
        notificationManager.notify(666, this.notification)
    }

    fun createNotificationChannel(): String{
        val NOTIFICATION_CHANNEL_ID = "loop_player_foreground_service"
        val channelName = "Loop Player"
        // Low importance shows the notification without sound. Creating a channel whose id already
        // exists keeps the existing channel, so running this on every start is harmless.
        val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW)
        channel.lightColor = Color.WHITE
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val manager = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        manager.createNotificationChannel(channel)
        return NOTIFICATION_CHANNEL_ID
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // The system redelivers a null intent when it restarts a sticky service. That case, or
            // an intent with no action, tears the service down.
            if (intent == null || intent.action == null) {
                this.stopForeground(true)
                this.stopSelf()

                return START_STICKY
            }
            if (intent.action == "com.ixvabex.loopplayer.action.start_foreground") {

                var notificationIntent = Intent(this, SplashActivity::class.java)
                notificationIntent.action = Intent.ACTION_MAIN
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // Tapping the notification body opens SplashActivity the way the launcher would.
                val pendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

                notificationViews = RemoteViews(getPackageName(), R.layout.notification)
                val playIntent = Intent(this, NotificationPlayButtonHandler::class.java)
                playIntent.putExtra("action", "togglePause")
                // Each button targets a different receiver class, so the three broadcast
                // PendingIntents stay distinct even though they share request code 0.
                val playPendingIntent = PendingIntent.getBroadcast(this, 0, playIntent, 0)
                notificationViews!!.setOnClickPendingIntent(R.id.notification_button_play, playPendingIntent)

                val closeIntent = Intent(this, NotificationCloseButtonHandler::class.java)
                closeIntent.putExtra("action", "close")
                val closePendingIntent = PendingIntent.getBroadcast(this, 0, closeIntent, 0)
                notificationViews!!.setOnClickPendingIntent(R.id.notification_button_close, closePendingIntent)

                var jumpIntent = Intent(this, NotificationJumpButtonHandler::class.java)
                jumpIntent.putExtra("action", "jumpLoop")
                var jumpPendingIntent = PendingIntent.getBroadcast(this, 0, jumpIntent, 0)
                notificationViews!!.setOnClickPendingIntent(R.id.notification_button_jump, jumpPendingIntent)






                // The launcher icon is decoded and then scaled to 128 by 128 pixels for the large
                // icon.
                val icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)

                // channel is needed because in Oreo (Android 8),
                // if channel isn't specified, then notifications will not be shown.
                val channelId =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotificationChannel()
                } else {
                    // If earlier version channel ID is not used
                    ""
                }
                val notificationBuilder = NotificationCompat.Builder(this, channelId)
                notificationBuilder
                    .setContentTitle("Loop Player")
                    .setTicker("Loop Player")
                    .setContentText("00:10")
                    .setSmallIcon(R.drawable.logo_light)
                    .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                    .setContent(notificationViews)
                    .setContentIntent(pendingIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOngoing(true)
                // Stored in the field so that later callbacks can post it again through
                // updateNotification.
                notification = notificationBuilder.build()

                // The service goes to the foreground before it registers as a listener, so the
                // first callback already has a notification to post.
                startForeground(666, notification)

                player.addListener(this)
                // Asks the player to call its listeners, including this one just added, which can
                // then fill in the views.
                player.notifyListeners()

            } else if (intent.action == "com.ixvabex.loopplayer.action.stop_foreground") {
                // The listener is removed first so that no callback touches the notification after
                // it is taken down.
                player.removeListener(this)
                this.stopForeground(true)
                this.stopSelf()
            }
        }
        catch (e: Throwable)
        {
            // After a failure while setting up or tearing down the notification the service stops,
            // and the next start() sends a new start intent.
            running = false
            // Only this service instance stops; the player and its listeners are left alone.
            this.stopSelf()
        }
        // Returned on every path, including after a failure handled by the catch above.
        return START_STICKY
    }

}
