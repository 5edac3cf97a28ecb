package unnamed;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service, which can't be had here. It sells nothing: every
 * purchase answers unpaid, it has no price, and the pro version is not owned. Only a test's own
 * call to setSubscriptionActive makes it owned.
 */
public final class PurchaseManager {
  private static final PurchaseManager INSTANCE = new PurchaseManager();

  private boolean subscriptionActive;

  public interface Listener {
    void onPurchased();

    void onFailed(String message);
  }

  public static PurchaseManager getInstance() {
    return INSTANCE;
  }

  public boolean isSubscriptionActive() {
    return subscriptionActive;
  }

  public boolean isPremium() {
    return subscriptionActive;
  }

  /** For tests only. */
  public void setSubscriptionActive(boolean active) {
    subscriptionActive = active;
  }

  public String getPrice() {
    return "";
  }

  public void purchase(Activity activity, Listener listener) {
    String message = "The store is not available: the purchase was not made.";
    listener.onFailed(message);
  }
}
