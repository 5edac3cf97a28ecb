package unnamed

/**
 * Forwards the bookmark to this player's bookmarkService.
 */
suspend fun LoopPlayer.saveBookmark(bookmark: Bookmark) {
    bookmarkService.save(bookmark)
}
