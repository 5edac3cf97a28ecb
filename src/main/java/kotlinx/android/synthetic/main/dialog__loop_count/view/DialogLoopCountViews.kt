package kotlinx.android.synthetic.main.dialog__loop_count.view

import android.view.View
import android.widget.EditText
import com.ixvabex.loopplayer.R

// The views of layout dialog__loop_count by id, read from the inflated layout.

val View.loopCountEditText: EditText get() = findViewById(R.id.loopCountEditText)
