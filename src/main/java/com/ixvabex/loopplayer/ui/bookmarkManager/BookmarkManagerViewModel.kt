/*
 * Holds the bookmark lists for the bookmark manager screen. reloadData reads every row from the
 * DAO, then publishes the full list and a filtered, sorted copy. hasBookmarks follows the full
 * list, so it stays true when a search matches nothing. Loading runs once from init, and later
 * changes only appear after another reloadData call.
 */
package com.ixvabex.loopplayer.ui.bookmarkManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import unnamed.Bookmark
import unnamed.BookmarkRepository
import unnamed.DialogController
import unnamed.MediaFileManager
import unnamed.PlaybackController
import unnamed.StringRepository

class BookmarkManagerViewModel(
    private val loopPlayer: PlaybackController,
    private val mediaFileManager: MediaFileManager,
    val bookmarkRepository: BookmarkRepository,
    private val stringRepository: StringRepository,
    private val dialogController: DialogController
) : ViewModel() {
    private val filteredBookmarks = MutableLiveData<List<Bookmark>>()
    private val allBookmarks = MutableLiveData<List<Bookmark>>()
    val bookmarks: LiveData<List<Bookmark>> = filteredBookmarks
    /**
     * Has no value until the first load finishes.
     */
    val hasBookmarks: LiveData<Boolean> = allBookmarks.map(NonEmptyListMapper()::apply)

    /**
     * An empty query is contained in every string, so with this initial value every bookmark
     * passes the filter.
     */
    private var searchQuery: String = ""

    init {
        reloadData()
    }

    /**
     * Reloads both lists; viewModelScope runs on the main thread, so both values are set there.
     */
    fun reloadData(): Job {
        return viewModelScope.launch {
            val newAllBookmarks = bookmarkRepository.database.bookmarkDao().getAll()
            // Set before the filtered list, so hasBookmarks updates first.
            allBookmarks.value = newAllBookmarks

            val newFilteredBookmarks = newAllBookmarks
                .filter {
                    it.filename.lowercase().contains(searchQuery) ||
                            it.title.lowercase().contains(searchQuery) }
                .sortedWith(compareByDescending<Bookmark> { it.createdAt }
                    .thenBy { it.title.lowercase(Locale.getDefault()) })
            filteredBookmarks.value = newFilteredBookmarks
        }
    }
}
