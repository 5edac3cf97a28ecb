/*
 * Wraps a ListView in a themed AlertDialog fed by storage.bookmarkModel. show reloads the
 * bookmarks, then observes them without a lifecycle until the dialog is dismissed. Each update
 * replaces both the adapter and the loops copy, so click positions index the rows on screen.
 * Selecting a loop dismisses the dialog before the callback runs; deleting leaves it open and
 * waits for the model to publish the new list.
 */
package unnamed

import android.app.Activity
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ixvabex.loopplayer.R

/**
 * Lists the saved loops, newest first (BookmarkManagerViewModel). A tap chooses a loop, a long
 * press asks to delete it; the list follows the deletions.
 */
class LoopListDialog(private val activity: Activity, private val theme: Int, storage: LoopStorage) {
    private val bookmarkModel = storage.bookmarkModel
    private var onLoopSelected: (Bookmark) -> Unit = {}
    private var onLoopDelete: (Bookmark) -> Unit = {}
    private var loops: List<Bookmark> = emptyList()
    private val listView = ListView(activity)
    private val observer = Observer<List<Bookmark>> { list ->
        loops = list
        listView.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, list.map {
            // Each row has the name, two spaces, then the start and end times from formatTime,
            // joined by " - ".
            it.name + "  " + formatTime(it.startPoint) + " - " + formatTime(it.endPoint)
        })
    }
    var dialog: AlertDialog? = null
        private set

    fun setOnLoopSelected(listener: (Bookmark) -> Unit) {
        onLoopSelected = listener
    }

    fun setOnLoopDelete(listener: (Bookmark) -> Unit) {
        onLoopDelete = listener
    }

    fun show() {
        listView.setOnItemClickListener { _, _, position, _ ->
            dialog?.dismiss()
            onLoopSelected(loops[position])
        }
        listView.setOnItemLongClickListener { _, _, position, _ ->
            onLoopDelete(loops[position])
            // Returning true consumes the long press, so it does not also count as a click.
            true
        }
        bookmarkModel.reloadData()
        bookmarkModel.bookmarks.observeForever(observer)
        dialog = AlertDialog.Builder(activity, theme)
            .setTitle(R.string.load_loop)
            .setView(listView)
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener { bookmarkModel.bookmarks.removeObserver(observer) }
            .show()
    }
}
