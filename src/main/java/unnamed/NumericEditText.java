package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * AppCompat's EditText (androidx.appcompat.widget.AppCompatEditText) under the name the loop count
 * dialog uses.
 */
public class NumericEditText extends AppCompatEditText {
  public NumericEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
