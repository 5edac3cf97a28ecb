/*
 * Receives the broadcast from the notification's jump button and asks the player held by the
 * application component to jump the loop.
 */
package com.ixvabex.loopplayer.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ixvabex.loopplayer.LoopPlayerAppContext

import unnamed.AppComponent

class NotificationJumpButtonHandler : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appComponent: AppComponent = (context.applicationContext as LoopPlayerAppContext).appComponent()

        appComponent.player().jumpLoop()
    }
}
