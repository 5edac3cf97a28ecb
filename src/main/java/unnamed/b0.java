package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompat's activity under its short name.
 */
public class b0 extends AppCompatActivity {
}
