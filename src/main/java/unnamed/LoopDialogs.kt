/*
 * Both name prompts share askName and differ only in the title resource; each shows a themed
 * single-line text field.
 */
package unnamed

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.ixvabex.loopplayer.R

/**
 * The main screen's name dialogs.
 */
object LoopDialogs {
    fun askLoopName(activity: Activity, theme: Int, onName: (String) -> Unit) =
        askName(activity, theme, R.string.pleaseNameYourLoop, onName)

    fun askExportName(activity: Activity, theme: Int, onName: (String) -> Unit) =
        askName(activity, theme, R.string.pleaseNameYourTrimm, onName)

    private fun askName(activity: Activity, theme: Int, titleId: Int, onName: (String) -> Unit) {
        // Keeps the name on one line, so Enter does not add a newline.
        val edit = EditText(activity).apply { setSingleLine() }
        AlertDialog.Builder(activity, theme)
            .setTitle(titleId)
            .setView(edit)
            .setPositiveButton(R.string.save) { _, _ -> onName(edit.text.toString()) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
