/*
 * indexOf returns the nearest step, with the lower index winning a tie, and format prints e.g. 1.5
 * as "1.50 x".
 */
package unnamed

import java.util.Locale

/**
 * The playback speeds the user steps through: 0.30x to 2.00x in steps of 0.05, 1.00x at index 14.
 */
object SpeedSteps {
    @JvmField
    val steps = (0 until 35).map { (30 + 5 * it) / 100f }.toFloatArray()

    val maxIndex = steps.size - 1

    /** The index of the step nearest to the speed. */
    fun indexOf(speed: Float): Int = steps.indices.minByOrNull { Math.abs(steps[it] - speed) }!!

    fun format(speed: Float): String = String.format(Locale.US, "%4.2f x", speed)
}
