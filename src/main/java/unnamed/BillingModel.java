/*
 * Answers purchase questions by asking the PurchaseManager singleton on every call, keeping no
 * state of its own. buyPro reports the result back to the screen that started the purchase.
 */
package unnamed;

import android.content.Context;

/**
 * The purchase of the pro version, as the store (PurchaseManager) reports it.
 */
public class BillingModel {

  public void onCreate(Context context) {
  }

  public boolean isPro() {
    return PurchaseManager.getInstance().isPremium();
  }

  /** The price of the pro version, or "" while the store has none. */
  public String getPrice() {
    return PurchaseManager.getInstance().getPrice();
  }

  /** Asks the store for the pro version; a purchase that does not complete is shown as an error. */
  public void buyPro(BaseActivity<?> activity) {
    PurchaseManager.getInstance().purchase(activity, new PurchaseManager.Listener() {
      @Override public void onPurchased() {
        // runOnUiThread moves the refresh onto the UI thread, whichever thread calls onPurchased.
        activity.runOnUiThread(activity::updatePurchaseState);
      }

      @Override public void onFailed(String message) {
        activity.showError(message);
      }
    });
  }
}
