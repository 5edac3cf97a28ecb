/*
 * A help screen that only sets its layout and wires no views of its own.
 */
package com.ixvabex.loopplayer;

import unnamed.BaseActivity;
import unnamed.LoopPlayerModel;

public final class HelpActivity extends BaseActivity<LoopPlayerModel> {

  @Override public void setupViews() {

    setContentView(R.layout.activity_help);

  }
}
