package com.ixvabex.loopplayer.ui.player;

import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import unnamed.LambdaBase;
import unnamed.NullaryFunction;
import unnamed.RuntimeChecks;

/**
 * Supplies the view model store of the owner, resolved on each call rather than at construction.
 */
public final class ViewModelStoreProvider extends LambdaBase implements NullaryFunction {
    public final Lazy owner;

    @Override
    public Object invoke() {
        ViewModelStore store = RuntimeChecks.resolveOwner(owner).getViewModelStore();
        RuntimeChecks.checkValueNotNull(store, "owner.viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }

}
