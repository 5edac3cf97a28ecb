/*
 * Both calls pass the item view itself, for per-view setup and teardown.
 */
package unnamed

import android.view.View

/**
 * Told when a view is attached to a list and when it is recycled.
 */
interface ViewCallbacks {
    fun onViewAttached(view: View)
    fun onViewRecycled(view: View)
}
