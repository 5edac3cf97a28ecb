package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * AppCompat's AlertDialog, with the builder methods under their short names.
 */
public final class a0 {
  private a0() {
  }

  public static final class a extends AlertDialog.Builder {
    public a(Context context) {
      super(context);
    }

    public a(Context context, int theme) {
      super(context, theme);
    }

    public a i(int textId, DialogInterface.OnClickListener listener) {
      setNegativeButton(textId, listener);
      return this;
    }

    public a m(int textId, DialogInterface.OnClickListener listener) {
      setPositiveButton(textId, listener);
      return this;
    }

    public a o(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
      setSingleChoiceItems(items, checkedItem, listener);
      return this;
    }

    public a p(int titleId) {
      setTitle(titleId);
      return this;
    }

    public a r(View view) {
      setView(view);
      return this;
    }

    public AlertDialog s() {
      return show();
    }
  }
}
