package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import com.ixvabex.loopplayer.ui.bookmarkManager.BookmarkManagerFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

public abstract class HiltDataBindingFragment<T extends ViewDataBinding> extends BaseFragment<T> implements ComponentProvider {
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    public volatile HiltComponentHolder componentManager;
    public boolean builtFromActivityContext;
    public boolean injected = false;

    public HiltDataBindingFragment(int layoutID) {
        super(layoutID);
    }

    @Override
    public void H(Activity activity) {
        M = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // Requires that any existing wrapper unwraps to this same activity; on the first call
        // contextWrapper is null, so the check passes.
        CommonUtils.requireStateFormatted(contextWrapper == null || HiltComponentHolder.unwrap(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public void I(Context context) {
        super.I(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater P(Bundle bundle) {
        LayoutInflater inflater = super.P(bundle);
        // Clones the base inflater into a FragmentContextWrapper built around it and this
        // fragment.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock with the volatile field means only one
        // HiltComponentHolder is built, even if several threads call this at once.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new HiltComponentHolder(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void ensureContext() {
        // The wrapper is built only once; builtFromActivityContext records whether the base
        // context was an activity, which k relies on later.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.k(), this);
            this.builtFromActivityContext = ContextUtils.isActivityContext(super.k());
        }
    }

    @Override
    public Context k() {
        // Returns null only when the base context is null and no wrapper was built from an
        // activity context; otherwise it returns the wrapper, built first if needed.
        if (super.k() == null && !this.builtFromActivityContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    public void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((HiltEntryPoint) generatedComponent()).injectFragment((BookmarkManagerFragment) this);
        }
    }

    @Override
    public androidx.lifecycle.n.b m() {
        return HiltViewModelFactories.createFactory(this, super.m());
    }

}
