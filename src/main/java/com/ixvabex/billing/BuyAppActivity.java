/*
 * Shows the screen for buying the pro version. setupViews loads a layout and its views by resource
 * name through AppUtils. It wires the buy button to the model's buyPro flow, hides the discount
 * view and puts the price on the button text. updatePurchaseState switches between the buy view
 * and the thanks view using the model's pro flag. It reads the buyView and thanksView fields, so
 * setupViews must have filled them first. showError reports failures as a long toast.
 */
package com.ixvabex.billing;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BillingModel;

/**
 * The simple purchase activity of the app
 */
public final class BuyAppActivity extends BaseActivity<BillingModel> {

  //region Views
  public View buyButton;

  public View buyView;

  public View thanksView;

  public View discountView;

  public View noDiscountView;

  public TextView buyButtonText;
  //endregion

  @Override public void showError(final String error) {
    // The toast is posted to the UI thread, so showError can be called from a billing callback on
    // any thread.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        final Toast toast = Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG);
        toast.show();
      }
    });
  }

  @SuppressLint("SetTextI18n") @Override public void setupViews() {

    // The layout and every id below are resolved by name at runtime, so a renamed resource fails
    // here rather than at build time.
    setContentView(AppUtils.findLayout(this, "activity_buy"));

    final View findViewById = findViewById(AppUtils.findID(this, "buyButton"));
    // Each lookup is checked for null right away, so a view missing from the layout throws at
    // setup instead of later in a listener.
    Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(findID(BUY_BUTTON_ID))");
    setBuyButton(findViewById);
    View findViewById2 = findViewById(AppUtils.findID(this, "buyView"));
    Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(findID(BUY_VIEW_ID))");
    setBuyView(findViewById2);
    View findViewById3 = findViewById(AppUtils.findID(this, "thanksView"));
    Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(findID(THANKS_VIEW_ID))");
    setThanksView(findViewById3);
    View findViewById4 = findViewById(AppUtils.findID(this, "discountView"));
    Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(findID(DISCOUNT_VIEW_ID))");
    setDiscountView(findViewById4);
    View findViewById5 = findViewById(AppUtils.findID(this, "noDiscountView"));
    Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(findID(NO_DISCOUNT_VIEW_ID))");
    setNoDiscountView(findViewById5);
    View findViewById6 = findViewById(AppUtils.findID(this, "discountValue"));
    Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(findID(DISCOUNT_VALUE_ID))");
    final TextView discountValue = (TextView) findViewById6;

    View findById7 = findViewById(AppUtils.findID(this, "buyButtonText"));
    Intrinsics.checkNotNullExpressionValue(findById7, "findViewById(findID(BUY_BUTTON_TEXT_ID))");
    // buyButtonText is assigned directly rather than through a setter; the null check above covers
    // it.
    buyButtonText = (TextView) findById7;

    // Listener for button used to start purchase process
    buyButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Launch the buyPro flow when user clicks the button
        getModel().buyPro(BuyAppActivity.this);
      }
    });

    // Discount offers are not shown, only the regular price view
    discountView.setVisibility(View.GONE);
    noDiscountView.setVisibility(View.VISIBLE);

    setTitle(getString(AppUtils.findString(this, "billing_buy_pro_version")));

    // Set the text with the item price if available otherwise just set the default title
    final boolean priceExists = getBillingInfo().getPrice().length() > 0;
    if (priceExists) {
      buyButtonText.setText(getString(AppUtils.findString(this, "buyProVersion")) + " - " + getBillingInfo().getPrice());
    }
    else {
      buyButtonText.setText(getString(AppUtils.findString(this, "buyProVersion")));
    }
  }

  @Override public void updatePurchaseState() {
    // When pro, the buy view is replaced by the thanks view and the title changes; otherwise the
    // buy view is shown and the title is left as setupViews set it.
    if(getModel().isPro()) {
      buyView.setVisibility(View.GONE);
      thanksView.setVisibility(View.VISIBLE);
      setTitle(getString(AppUtils.findString(this, "billing_thanks_pro_title")));
    } else {
      buyView.setVisibility(View.VISIBLE);
      thanksView.setVisibility(View.GONE);
    }
  }

  public final void setBuyButton(final View view) {
    // The setters reject null, so a field can only hold a view once setupViews has found it.
    Intrinsics.checkNotNullParameter(view, "<set-?>");
    buyButton = view;
  }

  public final void setBuyView(final View view) {
    Intrinsics.checkNotNullParameter(view, "<set-?>");
    buyView = view;
  }

  public final void setThanksView(final View view) {
    Intrinsics.checkNotNullParameter(view, "<set-?>");
    thanksView = view;
  }

  public final void setDiscountView(final View view) {
    Intrinsics.checkNotNullParameter(view, "<set-?>");
    discountView = view;
  }

  public final void setNoDiscountView(final View view) {
    Intrinsics.checkNotNullParameter(view, "<set-?>");
    noDiscountView = view;
  }

}
