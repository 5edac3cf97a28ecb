/*
 * Supplies the ViewModelProvider.Factory that ViewModelLazy uses in PlayerFragment. It uses the
 * owner's default factory when the owner implements HasDefaultViewModelProviderFactory and returns
 * one; otherwise it uses the fragment's default factory. In PlayerFragment the owner is the
 * fragment itself.
 */
package com.ixvabex.loopplayer.ui.player;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public final Lazy owner;

    @Override
    public Object invoke() {
        ViewModelProvider.Factory factory;
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) owner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
        // The assignment sits inside the condition, so the fragment's factory is used only when
        // the owner has no factory interface or returns null.
        if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
            factory = fragment.getDefaultViewModelProviderFactory();
        }
        Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return factory;
    }

    public ViewModelFactoryProvider(Fragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }

}
