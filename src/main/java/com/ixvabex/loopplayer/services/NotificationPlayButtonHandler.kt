/*
 * Receives the broadcast from the notification's play button and toggles pause on the player held
 * by the application component.
 */
package com.ixvabex.loopplayer.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ixvabex.loopplayer.LoopPlayerAppContext

import unnamed.AppComponent

class NotificationPlayButtonHandler : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appComponent: AppComponent = (context.applicationContext as LoopPlayerAppContext).appComponent()

        appComponent.player().togglePause()
    }

}
