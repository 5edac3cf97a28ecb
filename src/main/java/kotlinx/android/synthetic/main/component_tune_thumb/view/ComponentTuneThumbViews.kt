package kotlinx.android.synthetic.main.component_tune_thumb.view

import android.view.View
import android.widget.TextView
import com.ixvabex.loopplayer.R

// The views of layout component_tune_thumb by id, read from the inflated layout.

val View.thumbText: TextView get() = findViewById(R.id.thumbText)
