package com.ixvabex.loopplayer.ui.player;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import unnamed.LambdaBase;
import unnamed.NullaryFunction;
import unnamed.RuntimeChecks;

/**
 * Gives the owner's default creation extras when the owner offers them, otherwise `EmptyExtras`.
 * It never returns null.
 */
public final class CreationExtrasProvider extends LambdaBase implements NullaryFunction {
    public final Lazy owner;

    @Override
    public Object invoke() {
        CreationExtras extras;
        ViewModelStoreOwner storeOwner = RuntimeChecks.resolveOwner(owner);
        HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = null;
        }
        return extras == null ? CreationExtras.Empty.INSTANCE : extras;
    }

    public CreationExtrasProvider(NullaryFunction extrasProducer, Lazy owner) {
        super(0);
        this.owner = owner;
    }

}
