/*
 * An application context that hands a fresh LoopPlayerModel to its base class on construction.
 */
package com.ixvabex.loopplayer;

import unnamed.BaseAppContext;
import unnamed.LoopPlayerModel;

public final class LoopPlayerAppContext extends BaseAppContext<LoopPlayerModel> {

  public LoopPlayerAppContext() {
    super(new LoopPlayerModel());
  }
}
