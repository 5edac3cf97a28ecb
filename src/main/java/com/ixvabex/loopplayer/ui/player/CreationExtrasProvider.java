package com.ixvabex.loopplayer.ui.player;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;

import unnamed.LambdaBase;
import unnamed.LazyValue;
import unnamed.NullaryFunction;
import unnamed.RuntimeChecks;
import unnamed.StoreOwner;
import unnamed.ViewModelExtras;

/**
 * Gives the owner's default creation extras when the owner offers them, otherwise `EmptyExtras`.
 * It never returns null.
 */
public final class CreationExtrasProvider extends LambdaBase implements NullaryFunction {
    public final LazyValue owner;

    @Override
    public Object invoke() {
        ViewModelExtras extras;
        StoreOwner storeOwner = RuntimeChecks.resolveOwner(owner);
        HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = null;
        }
        return extras == null ? ViewModelExtras.EmptyExtras.INSTANCE : extras;
    }

    public CreationExtrasProvider(NullaryFunction extrasProducer, LazyValue owner) {
        super(0);
        this.owner = owner;
    }

}
