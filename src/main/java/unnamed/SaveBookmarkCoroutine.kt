/*
 * Suspends while the controller's bookmark service saves the given bookmark.
 */
package unnamed

suspend fun PlaybackController.saveBookmark(bookmark: Bookmark) {
    bookmarkService.save(bookmark)
}
