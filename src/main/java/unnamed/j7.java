package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * AndroidX's NotificationCompat.Builder, with the methods under their short names.
 */
public final class j7 extends NotificationCompat.Builder {
  private j7(Context context, String channelId) {
    super(context, channelId);
  }

  public static j7 c(Context context, String channelId) {
    return new j7(context, channelId);
  }

  public j7 e(RemoteViews views) {
    setContent(views);
    return this;
  }

  public j7 f(PendingIntent intent) {
    setContentIntent(intent);
    return this;
  }

  public j7 g(CharSequence text) {
    setContentText(text);
    return this;
  }

  public j7 h(CharSequence title) {
    setContentTitle(title);
    return this;
  }

  public j7 j(Bitmap icon) {
    setLargeIcon(icon);
    return this;
  }

  public j7 k(boolean ongoing) {
    setOngoing(ongoing);
    return this;
  }

  public j7 l(int icon) {
    setSmallIcon(icon);
    return this;
  }

  public j7 m(CharSequence ticker) {
    setTicker(ticker);
    return this;
  }

  public j7 n(int visibility) {
    setVisibility(visibility);
    return this;
  }

  public Notification a() {
    return build();
  }
}
