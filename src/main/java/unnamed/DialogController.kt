/*
 * Builds AlertDialogs for whichever activity ViewUtilsBase reports at call time. It covers a full
 * DialogConfig, a plain message, or one line of text input, and each call starts a fresh builder.
 */
package unnamed

import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/**
 * Shows the view models' dialogs on the screen in front (ViewUtilsBase.activity); with no screen
 * in front nothing shows.
 */
class DialogController {
    /**
     * Null when no activity is in front, and every method then returns without showing anything.
     */
    private fun builder(): AlertDialog.Builder? = ViewUtilsBase.activity?.let { AlertDialog.Builder(it) }

    fun show(config: DialogConfig) {
        builder()?.apply {
            config.title?.let { setTitle(it) }
            config.customView?.let { setView(it) }
            config.positiveText?.let { setPositiveButton(it) { _, _ -> config.onPositive() } }
            config.negativeText?.let { setNegativeButton(it) { _, _ -> config.onNegative() } }
            // The neutral button has no listener, so it only closes the dialog.
            config.neutralText?.let { setNeutralButton(it, null) }
            show()
        }
    }

    fun showMessage(textId: Int) {
        builder()?.setMessage(textId)?.setPositiveButton(android.R.string.ok, null)?.show()
    }

    fun showTextInput(titleId: Int, onInput: (String) -> Unit) {
        val builder = builder() ?: return
        // The text is read when OK is pressed, so onInput gets it as typed at that moment; cancel
        // calls nothing.
        val edit = EditText(builder.context).apply { inputType = InputType.TYPE_CLASS_TEXT }
        builder.setTitle(titleId)
            .setView(edit)
            .setPositiveButton(android.R.string.ok) { _, _ -> onInput(edit.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
