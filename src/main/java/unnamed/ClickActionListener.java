/*
 * Adapts a Kotlin function to Android's click listener.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.functions.Function1;

/**
 * Runs a function of the clicked view.
 */
public final class ClickActionListener implements View.OnClickListener {
  public final Function1 action;
  public final View view;

  public ClickActionListener(Function1 action, View view) {
    this.action = action;
    this.view = view;
  }

  @Override public void onClick(View v) {
    // Passes the stored view, not v, so the action gets the view given at construction.
    action.invoke(view);
  }
}
