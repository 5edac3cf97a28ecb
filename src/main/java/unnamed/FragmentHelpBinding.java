/*
 * Finds the help screen's home button once by id when the binding is built; the field is null if
 * the layout lacks that id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.ixvabex.loopplayer.R;

/**
 * The views of layout fragment_help.
 */
public final class FragmentHelpBinding extends ViewDataBinding {
  public final ImageView homeButton;

  public FragmentHelpBinding(View root) {
    super(root);
    homeButton = root.findViewById(R.id.homeButton);
  }
}
