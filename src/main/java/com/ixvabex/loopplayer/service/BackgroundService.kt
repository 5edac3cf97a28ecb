/*
 * Runs a lifecycle-aware service that the intent action moves into or out of the foreground. A
 * start_foreground action builds a custom RemoteViews notification and posts it with
 * startForeground. Its play, close and jump buttons each send a broadcast to their own receiver
 * class, and tapping the notification body opens MainActivity. The service then observes
 * artistText and isPlaying on loopPlayer, passing itself to each ServiceObserver so the public
 * notificationViews and notification fields can be reached from there. A stop_foreground action, a
 * missing intent or action, or any thrown error stops the service.
 */
package com.ixvabex.loopplayer.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import com.ixvabex.loopplayer.MainActivity
import com.ixvabex.loopplayer.R
import com.ixvabex.loopplayer.services.NotificationCloseButtonHandler
import com.ixvabex.loopplayer.services.NotificationJumpButtonHandler
import com.ixvabex.loopplayer.services.NotificationPlayButtonHandler
import unnamed.PlaybackController
import unnamed.ServiceObserver

class BackgroundService : LifecycleService() {
    /**
     * Nothing in this class assigns it, so it must be set before a start_foreground intent
     * arrives; otherwise the access throws and the catch stops the service.
     */
    lateinit var loopPlayer: PlaybackController
    /**
     * Both stay null until the first start_foreground intent, and each later one replaces them.
     */
    var notificationViews: RemoteViews? = null
    var notification: Notification? = null

    /**
     * An action other than the two known ones falls through both branches and leaves the service
     * running unchanged.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) : Int {
        super.onStartCommand(intent, flags, startId)
        try {
            // With START_STICKY a system restart delivers a null intent, and this branch ends the
            // service in that case.
            if (intent == null || intent.action == null) {
                stopForeground(true)
                stopSelf()
            } else {
                if (intent.action == "com.ixvabex.loopplayer.action.start_foreground") {
                    val notificationIntent = Intent(this, MainActivity::class.java)
                    notificationIntent.setAction(Intent.ACTION_MAIN)
                    notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // FLAG_IMMUTABLE exists only from API 23, so older devices get a mutable
                    // PendingIntent.
                    val pendingIntent: PendingIntent =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PendingIntent.getActivity(
                                applicationContext, 0,
                                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        } else {
                            PendingIntent.getActivity(
                                applicationContext, 0, notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        }
                    notificationViews = RemoteViews(
                        packageName, R.layout.layout_notification
                    )

                    // Play/Pause button override
                    val playButtonClickIntent = Intent(this, NotificationPlayButtonHandler::class.java)
                    // Each button intent targets a different receiver class, so the three
                    // PendingIntents stay distinct even though all share request code 0.
                    playButtonClickIntent.putExtra("action", "togglePause")
                    val playPendingIntent = PendingIntent.getBroadcast(this, 0, playButtonClickIntent, 0)
                    notificationViews!!.setOnClickPendingIntent(
                        R.id.notification_button_play, playPendingIntent
                    )

                    // Close button override
                    val closeButtonClickIntent = Intent(this, NotificationCloseButtonHandler::class.java)
                    closeButtonClickIntent.putExtra("action", "close")
                    val closePendingIntent = PendingIntent.getBroadcast(this, 0, closeButtonClickIntent, 0)
                    notificationViews!!.setOnClickPendingIntent(
                        R.id.notification_button_close, closePendingIntent
                    )

                    // Jump button override
                    val jumpLoopButtonClickIntent = Intent(this, NotificationJumpButtonHandler::class.java)
                    jumpLoopButtonClickIntent.putExtra("action", "jumpLoop")
                    val jumpPendingIntent = PendingIntent.getBroadcast(this, 0, jumpLoopButtonClickIntent, 0)
                    notificationViews!!.setOnClickPendingIntent(
                        R.id.notification_button_jump, jumpPendingIntent
                    )

                    // Stays empty below API 26, where channels do not exist and NotificationCompat
                    // does not use the id.
                    var channelId = ""
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Calling this again with an existing id does not reset the channel's
                        // importance, so it can run on every start.
                        val notificationChannel = NotificationChannel(
                            "loop_player_2_foreground_service",
                            "Loop Player 2",
                            NotificationManager.IMPORTANCE_LOW
                        )
                        notificationChannel.setLightColor(Color.WHITE) // Set LED indicator color.
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
                        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.createNotificationChannel(notificationChannel)
                        // Must match the id passed to the constructor above, or the notification
                        // is posted to a channel that was never created.
                        channelId = "loop_player_2_foreground_service"
                    }

                    val notificationBuilder = NotificationCompat.Builder(this, channelId)
                    notificationBuilder.setContentTitle("Loop Player")
                    notificationBuilder.setTicker("Loop Player")
                    notificationBuilder.setContentText("00:10")
                    notificationBuilder.setSmallIcon(R.drawable.logo_light)
                    notificationBuilder.setContent(notificationViews)
                    notificationBuilder.setContentIntent(pendingIntent)
                    // Priority only affects devices below API 26; from API 26 on, the channel's
                    // low importance applies.
                    notificationBuilder.priority = NotificationCompat.PRIORITY_HIGH
                    // Marks the notification as ongoing
                    notificationBuilder.setOngoing(true)
                    // The also block stores the built notification in the field before the system
                    // posts it under this id.
                    startForeground(666, notificationBuilder.build().also { notification = it })

                    // The service is the LifecycleOwner here, so these observers are removed when
                    // it is destroyed; each further start_foreground adds two more.
                    loopPlayer.artistText.observe(this, ServiceObserver(this, 0))
                    loopPlayer.isPlaying.observe(this, ServiceObserver(this, 1))
                } else if (intent.action == "com.ixvabex.loopplayer.action.stop_foreground") {
                    // Passing true also removes the notification.
                    stopForeground(true)
                    stopSelf()
                }
            }
        } catch (ex: Throwable) {
            // After a failure the service stops.
            stopSelf()
        }
        // Returned on every path; a restart with a null intent stops the service again.
        return START_STICKY
    }

    companion object Constants {
        const val ZERO = 0
    }
}
