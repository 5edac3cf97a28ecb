/*
 * Runs on the main thread, which allows the setValue call on the controller's position LiveData.
 */
package unnamed;

/**
 * Work of the playback controller that its timer hands to the main thread. Code 6 publishes the
 * playback position: the loop start plus the position in the clipped source.
 */
public final class DispatchRunnable implements Runnable {
  public final PlaybackController controller;
  public final int code;

  public DispatchRunnable(PlaybackController controller, int code) {
    this.controller = controller;
    this.code = code;
  }

  @Override public void run() {
    // Any other code does nothing, and nothing is published while the controller has no player.
    if (code == 6 && controller.player != null) {
      // Example: loop start 10000 and player position 2500 publish 12500.
      controller.position.setValue(CommonUtils.getNonNullValue(controller.loopStart) + controller.player.getCurrentPosition());
    }
  }
}
