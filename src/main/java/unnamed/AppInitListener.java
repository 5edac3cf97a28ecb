/*
 * Callback that receives the application context object when the app initializes.
 */
package unnamed;

import com.ixvabex.loopplayer.LoopPlayerAppContext;

public interface AppInitListener {

    void onAppInit(LoopPlayerAppContext application);
}
