/*
 * Supplies the CreationExtras that ViewModelLazy uses in PlayerFragment. It resolves the lazily
 * held owner and returns that owner's default creation extras when the owner implements
 * HasDefaultViewModelProviderFactory.
 */
package com.ixvabex.loopplayer.ui.player;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy owner;

    @Override
    public Object invoke() {
        CreationExtras extras;
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) owner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = null;
        }
        // A missing factory owner and a null result both fall back to CreationExtras.Empty, so the
        // returned value is never null.
        return extras == null ? CreationExtras.Empty.INSTANCE : extras;
    }

    public CreationExtrasProvider(Function0 extrasProducer, Lazy owner) {
        super(0);
        this.owner = owner;
    }

}
