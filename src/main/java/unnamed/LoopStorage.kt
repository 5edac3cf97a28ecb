/*
 * Gives the main screen one place for saved loops and loose settings values. Saving goes straight
 * to BookmarkRepository, deleting goes through the bookmark list's view model, and the get and put
 * methods read and write the settings file by key.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ixvabex.loopplayer.ui.bookmarkManager.BookmarkManagerViewModel
import kotlinx.coroutines.launch

/**
 * The saved loops (in BookmarkRepository, listed by BookmarkManagerViewModel) and the values the
 * main screen keeps in the settings file.
 */
class LoopStorage(
    context: Context,
    controller: PlaybackController,
    files: MediaFileManager,
    private val repository: BookmarkRepository,
    private val settings: PlayerPreferences
) {
    /** The list of saved loops that LoopListDialog shows. */
    val bookmarkModel = BookmarkManagerViewModel(controller, files, repository, StringRepository(context), DialogController())

    /**
     * Counts synchronously through the DAO, so the caller waits for the query.
     */
    fun loopCount(): Int = repository.database.bookmarkDao().count()

    fun save(loop: Bookmark) = repository.save(loop)

    fun deleteLoop(loop: Bookmark) {
        // Launched in the view model's scope, so this returns before the loop is gone.
        bookmarkModel.viewModelScope.launch { bookmarkModel.deleteImpl(loop) }
    }

    fun settings(): PlayerPreferences = settings

    fun getString(key: String): String = settings.settingsStore.getString(key, "")

    fun putString(key: String, value: String) = settings.settingsStore.getPreferences().edit().putString(key, value).apply()

    /**
     * A key never written reads as 0. The puts use apply, which updates memory at once and writes
     * the file in the background.
     */
    fun getInt(key: String): Int = settings.settingsStore.getPreferences().getInt(key, 0)

    fun putInt(key: String, value: Int) = settings.settingsStore.getPreferences().edit().putInt(key, value).apply()
}
