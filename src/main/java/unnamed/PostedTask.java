/*
 * A Runnable bound to one PlayerFragment. run only sets that fragment's isTrackingTouch to false,
 * so posting it delays the reset.
 */
package unnamed;

import com.ixvabex.loopplayer.ui.player.PlayerFragment;

/**
 * Runs a little after the player fragment's seek: the progress bar follows the player again.
 */
public final class PostedTask implements Runnable {
  public final PlayerFragment fragment;
  public final int kind;

  public PostedTask(PlayerFragment fragment, int kind) {
    this.fragment = fragment;
    this.kind = kind;
  }

  @Override public void run() {
    fragment.isTrackingTouch = false;
  }
}
