/*
 * Help screen built from fragment_help. setupViews needs the binding to be non-null (checkNotNull
 * throws otherwise) and hands the home button's drawable to TextBinder.startAnimation.
 */
package com.ixvabex.loopplayer.ui.help;

import android.graphics.drawable.Drawable;

import androidx.databinding.ViewDataBinding;

import com.ixvabex.loopplayer.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.BaseFragment;
import unnamed.FragmentHelpBinding;
import unnamed.TextBinder;

public final class HelpFragment extends BaseFragment<FragmentHelpBinding> {
    public HelpFragment() {
        super(R.layout.fragment_help);
    }

    @Override
    public void setupViews() {
        ViewDataBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        Drawable drawable = ((FragmentHelpBinding) binding).homeButton.getDrawable();
        Intrinsics.checkNotNullExpressionValue(drawable, "binding.homeButton.drawable");
        TextBinder.startAnimation(drawable);
    }
}
