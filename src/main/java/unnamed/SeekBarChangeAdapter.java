/*
 * Only the release of a touch counts: moves during a drag and progress set in code are ignored.
 * The function receives the bar's final progress, boxed as an Integer, once per release.
 */
package unnamed;

import android.widget.SeekBar;
import kotlin.jvm.functions.Function1;

/**
 * Hands the progress the user leaves a seek bar at to a function.
 */
public final class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
  public final Function1 onProgress;

  public SeekBarChangeAdapter(Function1 onProgress) {
    this.onProgress = onProgress;
  }

  @Override public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
  }

  @Override public void onStartTrackingTouch(SeekBar bar) {
  }

  @Override public void onStopTrackingTouch(SeekBar bar) {
    onProgress.invoke(bar.getProgress());
  }
}
