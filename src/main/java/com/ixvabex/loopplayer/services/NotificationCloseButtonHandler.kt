package com.ixvabex.loopplayer.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ixvabex.loopplayer.LoopPlayerAppContext

import unnamed.AppComponent

class NotificationCloseButtonHandler : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appComponent: AppComponent = (context.applicationContext as LoopPlayerAppContext).appComponent()

        // The service is stopped before pausing. Release happens only when activityClosed is set;
        // otherwise the player stays paused but held.
        LoopPlayerService.stop(context)
        appComponent.player().pause()

        if (LoopPlayerService.activityClosed) {
            appComponent.player().release()
        }
    }
}
