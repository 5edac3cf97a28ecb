package com.ixvabex.loopplayer.ui.player;

import androidx.fragment.app.Fragment;

import unnamed.LambdaBase;
import unnamed.NullaryFunction;

/**
 * Returns the fragment it was given; used here as the source of the view model owner.
 */
public final class FragmentProvider extends LambdaBase implements NullaryFunction {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
