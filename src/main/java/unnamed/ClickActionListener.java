package unnamed;

import android.view.View;

/**
 * Runs a function of the clicked view.
 */
public final class ClickActionListener implements View.OnClickListener {
  public final Lambda1 action;
  public final View view;

  public ClickActionListener(Lambda1 action, View view) {
    this.action = action;
    this.view = view;
  }

  @Override public void onClick(View v) {
    action.invoke(view);
  }
}
