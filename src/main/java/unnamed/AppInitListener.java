package unnamed;

import com.ixvabex.loopplayer.LoopPlayerApplication;

/**
 * Callback that receives the application instance through onAppInit.
 */
public interface AppInitListener {

    void onAppInit(LoopPlayerApplication application);
}
