package com.ixvabex.loopplayer.ui.player;

import unnamed.LambdaBase;
import unnamed.NullaryFunction;
import unnamed.StoreOwner;

/**
 * Returns `ownerProvider`'s result cast to `StoreOwner`; anything else throws
 * `ClassCastException`.
 */
public final class OwnerStoreProvider extends LambdaBase implements NullaryFunction {
    public final NullaryFunction ownerProvider;

    @Override
    public Object invoke() {
        return (StoreOwner) ownerProvider.invoke();
    }

    public OwnerStoreProvider(NullaryFunction ownerProvider) {
        super(0);
        this.ownerProvider = ownerProvider;
    }

}
