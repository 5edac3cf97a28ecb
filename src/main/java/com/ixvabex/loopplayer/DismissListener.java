/*
 * A stateless dialog button listener that dismisses the dialog it was clicked in, shared through
 * one INSTANCE.
 */
package com.ixvabex.loopplayer;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
  static public final DismissListener INSTANCE = new DismissListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
