/*
 * Runs an audio export through audioTrimmer, then switches to Dispatchers.Main to clear the
 * exporting flag and show a message. A non-empty result counts as success and an empty one as
 * failure.
 */
package com.ixvabex.loopplayer.ui.player

import com.ixvabex.loopplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FileItem

suspend fun PlayerViewModel.startTrimImpl(
    fileItem: FileItem,
    start: Long,
    end: Long,
    outputPath: String
){
    // exportAudio runs on the caller's context; only the UI updates below move to the main
    // dispatcher.
    val result = audioTrimmer.exportAudio(fileItem, start, end, outputPath)
    if (result.isNotEmpty()) {
        withContext(Dispatchers.Main) {
            exporting.value = false
            dialogController.showMessage(R.string.exportSuccess)
        }

    } else {
        withContext(Dispatchers.Main) {
            exporting.value = false
            dialogController.showMessage(R.string.exportFailed)
        }

    }
}
