package kotlinx.android.synthetic.main.dialog_loader.view

import android.view.View
import android.widget.TextView
import com.ixvabex.loopplayer.R

// The views of layout dialog_loader by id, read from the inflated layout.

val View.loadingTextView: TextView get() = findViewById(R.id.loadingTextView)
