/*
 * SPEED is a boxed Float, equal to the 1.00 at index 14 of SpeedSteps.
 */
package unnamed;

/**
 * The player's starting values.
 */
public final class PlaybackDefaults {
  /** Normal speed. */
  public static final Float SPEED = 1.0f;

  private PlaybackDefaults() {
  }
}
