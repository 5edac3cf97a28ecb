package com.ixvabex.loopplayer.ui.help;

import android.graphics.drawable.Drawable;

import androidx.databinding.ViewDataBinding;

import com.ixvabex.loopplayer.R;

import unnamed.BaseFragment;
import unnamed.FragmentHelpBinding;
import unnamed.RuntimeChecks;
import unnamed.TextBinder;

/**
 * Shows the help layout and starts the home button's animation.
 */
public final class HelpFragment extends BaseFragment<FragmentHelpBinding> {
    public HelpFragment() {
        super(R.layout.fragment_help);
    }

    @Override
    public void setupViews() {
        ViewDataBinding binding = this.binding;
        RuntimeChecks.checkNotNull(binding);
        Drawable drawable = ((FragmentHelpBinding) binding).homeButton.getDrawable();
        RuntimeChecks.checkValueNotNull(drawable, "binding.homeButton.drawable");
        // The drawable must exist once the views are set up; the check above fails fast otherwise.
        TextBinder.startAnimation(drawable);
    }
}
