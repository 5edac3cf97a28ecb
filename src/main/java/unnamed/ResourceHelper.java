package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * AndroidX's ContextCompat under the name the player fragment uses.
 */
public final class ResourceHelper {
  private ResourceHelper() {
  }

  public static int checkSelfPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission);
  }
}
