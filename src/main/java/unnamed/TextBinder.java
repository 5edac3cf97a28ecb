package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Small helpers of the fragments' views.
 */
public final class TextBinder {
  private TextBinder() {
  }

  /** Starts an animated drawable; any other drawable stays as it is. */
  public static void startAnimation(Drawable drawable) {
    if (drawable instanceof Animatable) {
      ((Animatable) drawable).start();
    }
  }
}
