/*
 * Static helpers for fragments: one starts a drawable's animation when it is animatable, and the
 * other navigates with the fragment's NavController.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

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

  /** Follows a navigation action of the fragment's navigation host. */
  public static void navigate(Fragment fragment, NavDirections action) {
    // findNavController throws when the fragment is not inside a navigation host.
    NavHostFragment.findNavController(fragment).navigate(action);
  }
}
