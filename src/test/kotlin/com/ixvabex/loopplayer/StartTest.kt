/*
 * Checks the state the launcher chain leaves the main screen in: no file open, the drawer items in
 * their order, and only Load visible among the loop actions.
 */
package com.ixvabex.loopplayer

import android.view.View
import com.google.android.material.navigation.NavigationView
import kotlinx.android.synthetic.main.activity_main.openAudioView
import kotlinx.android.synthetic.main.activity_main.playerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherLeadsToTheMainScreenWithNoFileOpen() {
        val main = Start.launch() as MainActivity

        assertEquals(View.VISIBLE, main.openAudioView.visibility)
        // With no file open, the open prompt shows and the player is gone.
        assertEquals(View.GONE, main.playerView.visibility)
        val drawer = main.findViewById<NavigationView>(R.id.navigationView).menu
        // The order matters: it is the order the drawer shows.
        assertEquals(listOf(R.id.action_open_audio, R.id.actionSettings, R.id.actionHelp, R.id.actionBuyPro, R.id.action_review),
            (0 until drawer.size()).map { drawer.getItem(it).itemId })
        val options = main.currentMenu()!!
        assertFalse(options.findItem(R.id.actionSaveLoop).isVisible)
        assertFalse(options.findItem(R.id.actionExportLoop).isVisible)
        // Load stays visible without a file because loops can be loaded and opened from any state.
        assertEquals(true, options.findItem(R.id.actionLoadLoop).isVisible)
    }
}
