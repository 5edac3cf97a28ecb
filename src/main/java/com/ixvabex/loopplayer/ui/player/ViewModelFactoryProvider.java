package com.ixvabex.loopplayer.ui.player;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import unnamed.LambdaBase;
import unnamed.NullaryFunction;
import unnamed.RuntimeChecks;

/**
 * Prefers the owner's default factory. It falls back to the fragment's own when the owner has none
 * or returns null.
 */
public final class ViewModelFactoryProvider extends LambdaBase implements NullaryFunction {
    public final Fragment fragment;

    public final Lazy owner;

    @Override
    public Object invoke() {
        ViewModelProvider.Factory factory;
        ViewModelStoreOwner storeOwner = RuntimeChecks.resolveOwner(owner);
        HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
        if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
            factory = fragment.getDefaultViewModelProviderFactory();
        }
        RuntimeChecks.checkValueNotNull(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return factory;
    }

    public ViewModelFactoryProvider(Fragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }

}
