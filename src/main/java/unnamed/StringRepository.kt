/*
 * Resolves string resource ids through the held Context.
 */
package unnamed

import android.content.Context

/**
 * The app's texts for the view models.
 */
class StringRepository(private val context: Context) {
    fun string(id: Int): String = context.getString(id)
}
