/*
 * Static helpers over a Context: resource lookup by name within the app's own package, and intents
 * that hand a link or a new mail to other apps.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Finds the app's resources by name and opens links and the feedback mail.
 */
public final class AppUtils {
  private AppUtils() {
  }

  public static int findID(Context context, String name) {
    // getIdentifier returns 0 when no resource of that name and type exists.
    return context.getResources().getIdentifier(name, "id", context.getPackageName());
  }

  public static int findLayout(Context context, String name) {
    return context.getResources().getIdentifier(name, "layout", context.getPackageName());
  }

  public static int findString(Context context, String name) {
    return context.getResources().getIdentifier(name, "string", context.getPackageName());
  }

  public static void openUrl(Context context, String url) {
    // startActivity throws ActivityNotFoundException when no app can open the link, and nothing
    // catches it here.
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  /** Opens a new mail whose subject names the app and its version. */
  public static void sendFeedback(Context context, String appName, String version) {
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_SUBJECT, appName + " " + version);
    context.startActivity(intent);
  }
}
