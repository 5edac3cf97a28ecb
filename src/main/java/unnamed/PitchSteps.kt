/*
 * steps holds 13 floats. indexOf picks the nearest one, with the lower index winning a tie, and
 * format prints two decimals, so 1.05 gives "1.05".
 */
package unnamed

import java.util.Locale

/**
 * The pitches the user steps through: 0.70 to 1.30 in steps of 0.05, 1.00 at index 6.
 */
object PitchSteps {
    val steps = FloatArray(13) { (70 + 5 * it) / 100f }

    val maxIndex = steps.size - 1

    /** The index of the step nearest to the pitch. */
    fun indexOf(pitch: Float): Int = steps.indices.minByOrNull { Math.abs(steps[it] - pitch) }!!

    fun format(pitch: Float): String = String.format(Locale.US, "%4.2f", pitch)
}
