/*
 * Every screen builds on this class. onCreate applies the theme and then calls setupViews.
 * onResume rebuilds the screen when the theme changed in the meantime; otherwise it records the
 * screen as the current activity and refreshes the purchase display. getModel reaches the shared
 * model that the application holds.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

/**
 * A screen of the app: it wears the chosen theme, sets itself up in setupViews and shows the
 * purchase state whenever it comes to the front.
 */
public abstract class BaseActivity<M extends BillingModel> extends AppCompatActivity {
  /**
   * The theme id applied in onCreate, which onResume compares to spot a change.
   */
  private int appliedTheme;

  @Override protected void onCreate(Bundle savedInstanceState) {
    appliedTheme = getThemeManager().getActivityTheme();
    // setTheme comes before super.onCreate so that the window and views are built with it.
    setTheme(appliedTheme);
    super.onCreate(savedInstanceState);
    setupViews();
  }

  @Override protected void onResume() {
    super.onResume();
    // A theme chosen on another screen applies when this one comes back.
    if (appliedTheme != getThemeManager().getActivityTheme()) {
      // recreate runs onCreate again with the new theme; the return skips the work that the
      // rebuilt screen will redo.
      recreate();
      return;
    }
    // A weak reference, so this holder does not keep a finished screen in memory.
    ViewUtilsBase.Companion.setActivityRef(new WeakReference<>(this));
    updatePurchaseState();
  }

  public abstract void setupViews();

  public void updatePurchaseState() {
  }

  public void showError(String error) {
    Toast.makeText(this, error, Toast.LENGTH_LONG).show();
  }

  @SuppressWarnings("unchecked")
  public M getModel() {
    // The application must be a BaseAppContext or this cast throws; the unchecked cast to M fails
    // only where a caller uses the value.
    return (M) ((BaseAppContext<?>) getApplication()).getModel();
  }

  public BillingModel getBillingInfo() {
    return getModel();
  }

  public ThemeSettings getThemeManager() {
    // Makes a new ThemeSettings on each call; no instance is kept.
    return new ThemeSettings();
  }

  /** Opens the app's page in the store, or on the web where no store app is installed. */
  public void rateApp() {
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    } catch (ActivityNotFoundException e) {
      AppUtils.openUrl(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
    }
  }

  /** Opens a screen of the app; the last two arguments are Kotlin's default argument mask and marker. */
  public static void openActivity(BaseActivity<?> activity, Class<?> screen, Bundle extras, int mask, Object marker) {
    Intent intent = new Intent(activity, screen);
    if (extras != null) {
      intent.putExtras(extras);
    }
    activity.startActivity(intent);
  }

  /** Runs an action of the screen; the last two arguments are Kotlin's default argument mask and marker. */
  public static void runAction(BaseActivity<?> activity, Function0<?> action, Object argument, int mask, Object marker) {
    action.invoke();
  }
}
