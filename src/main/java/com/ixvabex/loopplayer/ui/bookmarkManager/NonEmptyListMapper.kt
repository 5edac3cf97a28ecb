/*
 * Maps a bookmark list to whether it holds at least one entry.
 */
package com.ixvabex.loopplayer.ui.bookmarkManager

import androidx.arch.core.util.Function
import unnamed.Bookmark

class NonEmptyListMapper : Function<List<Bookmark>, Boolean> {
    override fun apply(input: List<Bookmark>) = input.isNotEmpty()
}
