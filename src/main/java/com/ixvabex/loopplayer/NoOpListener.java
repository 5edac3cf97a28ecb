/*
 * A stateless, shared button listener that does nothing; AlertDialog still closes after the click
 * on its own.
 */
package com.ixvabex.loopplayer;

import android.content.DialogInterface;

public final class NoOpListener implements DialogInterface.OnClickListener {
  static public final NoOpListener INSTANCE = new NoOpListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
