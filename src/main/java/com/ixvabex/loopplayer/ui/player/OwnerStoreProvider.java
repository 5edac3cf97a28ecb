package com.ixvabex.loopplayer.ui.player;

import androidx.lifecycle.ViewModelStoreOwner;

import unnamed.LambdaBase;
import unnamed.NullaryFunction;

/**
 * Returns `ownerProvider`'s result cast to `ViewModelStoreOwner`; anything else
 * throws `ClassCastException`.
 */
public final class OwnerStoreProvider extends LambdaBase implements NullaryFunction {
    public final NullaryFunction ownerProvider;

    @Override
    public Object invoke() {
        return (ViewModelStoreOwner) ownerProvider.invoke();
    }

    public OwnerStoreProvider(NullaryFunction ownerProvider) {
        super(0);
        this.ownerProvider = ownerProvider;
    }

}
