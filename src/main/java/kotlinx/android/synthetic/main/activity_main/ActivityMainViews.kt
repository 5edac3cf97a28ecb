/*
 * Gives the main screen typed access to its views through Activity extension properties, one per
 * id. Each read calls findViewById again and caches nothing, so a property works only after
 * setContentView has installed a layout that has that id. A missing id fails the non-null return
 * type with a NullPointerException. A view of another class fails the cast to SeekBar, TextView or
 * ImageView.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.ixvabex.loopplayer.R

// The views of layout activity_main by id, as the main screen reads them.

val Activity.aLayout: View get() = findViewById(R.id.aLayout)

val Activity.aMinusButton: View get() = findViewById(R.id.aMinusButton)

val Activity.aPlusButton: View get() = findViewById(R.id.aPlusButton)

/**
 * aSeekBar, bSeekBar and seekBar read three different ids, so each returns its own view.
 */
val Activity.aSeekBar: SeekBar get() = findViewById(R.id.aSeekBar)

val Activity.aText: TextView get() = findViewById(R.id.aText)

val Activity.artistTextView: TextView get() = findViewById(R.id.artistTextView)

val Activity.bLayout: View get() = findViewById(R.id.bLayout)

val Activity.bMinusButton: View get() = findViewById(R.id.bMinusButton)

val Activity.bPlusButton: View get() = findViewById(R.id.bPlusButton)

val Activity.bSeekBar: SeekBar get() = findViewById(R.id.bSeekBar)

val Activity.bText: TextView get() = findViewById(R.id.bText)

val Activity.contentLayout: View get() = findViewById(R.id.contentLayout)

/**
 * A handler that uses one view many times can keep it in a local to avoid repeating the lookup.
 */
val Activity.currentTimeTextView: TextView get() = findViewById(R.id.currentTimeTextView)

val Activity.fastForwardButton: View get() = findViewById(R.id.fastForwardButton)

val Activity.loopCountButton: View get() = findViewById(R.id.loopCountButton)

val Activity.loopCountTextView: TextView get() = findViewById(R.id.loopCountTextView)

val Activity.openAudioView: View get() = findViewById(R.id.openAudioView)

/**
 * Typed ImageView, unlike the View-typed buttons, so its image can be set through this property.
 */
val Activity.playButton: ImageView get() = findViewById(R.id.playButton)

val Activity.playerView: View get() = findViewById(R.id.playerView)

val Activity.remainingTimeTextView: TextView get() = findViewById(R.id.remainingTimeTextView)

val Activity.resetLoopCountButton: View get() = findViewById(R.id.resetLoopCountButton)

val Activity.restartButton: View get() = findViewById(R.id.restartButton)

val Activity.rewindButton: View get() = findViewById(R.id.rewindButton)

val Activity.seekBar: SeekBar get() = findViewById(R.id.seekBar)

val Activity.speedDownButton: View get() = findViewById(R.id.speedDownButton)

val Activity.speedTextView: TextView get() = findViewById(R.id.speedTextView)

val Activity.speedUpButton: View get() = findViewById(R.id.speedUpButton)

val Activity.titleTextView: TextView get() = findViewById(R.id.titleTextView)
