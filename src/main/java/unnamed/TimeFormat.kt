/*
 * Minutes are not wrapped into hours, so 3600000 gives "60:00.000"; TimeFormat.format only
 * delegates.
 */
package unnamed

import java.util.Locale

/**
 * A time in ms as minutes, seconds and ms, e.g. 65250 gives "1:05.250". Below 0 counts as 0.
 */
fun formatTime(ms: Long): String {
    val time = Math.max(0L, ms)
    return String.format(Locale.US, "%d:%02d.%03d", time / 60000, time / 1000 % 60, time % 1000)
}

object TimeFormat {
    fun format(ms: Long): String = formatTime(ms)
}
