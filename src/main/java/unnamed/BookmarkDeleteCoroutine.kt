/*
 * Deletes one bookmark through the DAO, then reloads the manager's data so the list reflects the
 * removal.
 */
package unnamed

import com.ixvabex.loopplayer.ui.bookmarkManager.BookmarkManagerViewModel

suspend fun BookmarkManagerViewModel.deleteImpl (bookmark: Bookmark) {
    bookmarkRepository.database.bookmarkDao().delete(arrayOf(bookmark))
    reloadData()
}
