/*
 * Holds the player screen's views, found once by id from the root view, and the fragment and view
 * model the layout is bound to. The constructor fills the view fields. setFragment and
 * setViewModel only store references, so callers read fragment and viewModel straight from the
 * public fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

import com.ixvabex.loopplayer.R;
import com.ixvabex.loopplayer.ui.player.LoopSeekBar;
import com.ixvabex.loopplayer.ui.player.PlayerFragment;
import com.ixvabex.loopplayer.ui.player.PlayerViewModel;

/**
 * The views of layout fragment_player, with the fragment and view model they are bound to.
 */
public class DataBindingBase extends ViewDataBinding {
  public final ImageView firstAnimatedImage;
  public final ImageView secondAnimatedImage;
  public final LoopSeekBar progressSeekBar;
  public final SeekBar startPointSeekBar;
  public final SeekBar endPointSeekBar;
  public PlayerFragment fragment;
  public PlayerViewModel viewModel;

  public DataBindingBase(View root) {
    super(root);
    // findViewById returns null when the layout has no view with that id, so a missing view leaves
    // its field null rather than failing here.
    firstAnimatedImage = root.findViewById(R.id.first_animated_image);
    secondAnimatedImage = root.findViewById(R.id.second_animated_image);
    progressSeekBar = root.findViewById(R.id.progress_seek_bar);
    startPointSeekBar = root.findViewById(R.id.start_point_seek_bar);
    endPointSeekBar = root.findViewById(R.id.end_point_seek_bar);
  }

  public void setFragment(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  public void setViewModel(PlayerViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
