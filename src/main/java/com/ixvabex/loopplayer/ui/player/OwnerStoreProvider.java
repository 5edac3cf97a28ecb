/*
 * Casts the producer's result so that PlayerFragment's lazy owner yields a ViewModelStoreOwner.
 * Wrapped around FragmentProvider, the owner is the fragment itself.
 */
package com.ixvabex.loopplayer.ui.player;

import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


/**
 * Returns `ownerProvider`'s result cast to `ViewModelStoreOwner`; anything else
 * throws `ClassCastException`.
 */
public final class OwnerStoreProvider extends Lambda implements Function0 {
    public final Function0 ownerProvider;

    @Override
    public Object invoke() {
        return (ViewModelStoreOwner) ownerProvider.invoke();
    }

    public OwnerStoreProvider(Function0 ownerProvider) {
        super(0);
        this.ownerProvider = ownerProvider;
    }

}
