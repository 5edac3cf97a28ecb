/*
 * Application base that gets its component from a LazyComponent built with an empty
 * ComponentModule and, on the first onCreate, passes itself to the component's onAppInit before
 * running the base onCreate.
 */
package unnamed;

import com.ixvabex.loopplayer.LoopPlayerApplication;

public abstract class InjectedApplication extends ApplicationBase implements ComponentProvider
{
    public boolean injected = false;
    public final LazyComponent injector;

    public InjectedApplication()
    {
        this.injector = new LazyComponent(new ComponentModule(){});
    }

    @Override
    public final Object getComponent()
    {
        return this.injector.getComponent();
    }

    @Override
    public void onCreate()
    {
        // The flag makes init run once per instance. The casts require this object to be a
        // LoopPlayerApplication and the component an AppInitListener, otherwise a
        // ClassCastException is thrown.
        if (!this.injected)
        {
            this.injected = true;
            ((AppInitListener)this.getComponent()).onAppInit((LoopPlayerApplication)this);
        }
        super.onCreate();
    }
}
