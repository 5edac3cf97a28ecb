package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * AppCompat's SeekBar (androidx.appcompat.widget.AppCompatSeekBar) under the name the loop seek
 * bar extends.
 */
public class CompatSeekBar extends AppCompatSeekBar {
  public CompatSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
