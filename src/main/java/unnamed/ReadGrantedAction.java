/*
 * A Kotlin no-argument function object: invoking it navigates the fragment along the action to the
 * file manager and returns Unit, as Function0 callers expect.
 */
package unnamed;

import androidx.navigation.ActionOnlyNavDirections;

import com.ixvabex.loopplayer.R;
import com.ixvabex.loopplayer.ui.player.PlayerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * What the player fragment does once it may read the storage: it opens the file list.
 */
public final class ReadGrantedAction extends Lambda implements Function0 {
  public final PlayerFragment fragment;

  public ReadGrantedAction(PlayerFragment fragment) {
    // 0 is the Lambda's arity, matching Function0.
    super(0);
    this.fragment = fragment;
  }

  @Override public Object invoke() {
    TextBinder.navigate(fragment, new ActionOnlyNavDirections(R.id.action_nav_player_to_nav_file_manager));
    return Unit.INSTANCE;
  }
}
