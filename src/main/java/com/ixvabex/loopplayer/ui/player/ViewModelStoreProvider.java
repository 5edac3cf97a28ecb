package com.ixvabex.loopplayer.ui.player;

import unnamed.LambdaBase;
import unnamed.LazyValue;
import unnamed.ModelStore;
import unnamed.NullaryFunction;
import unnamed.RuntimeChecks;

/**
 * Supplies the view model store of the owner, resolved on each call rather than at construction.
 */
public final class ViewModelStoreProvider extends LambdaBase implements NullaryFunction {
    public final LazyValue owner;

    @Override
    public Object invoke() {
        ModelStore store = RuntimeChecks.resolveOwner(owner).getViewModelStore();
        RuntimeChecks.checkValueNotNull(store, "owner.viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(LazyValue owner) {
        super(0);
        this.owner = owner;
    }

}
