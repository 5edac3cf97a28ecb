package unnamed

import android.view.View

/**
 * A dialog for DialogController: texts are string resources, null leaves the part out.
 */
class DialogConfig(
    val title: Int? = null,
    val customView: View? = null,
    val positiveText: Int? = null,
    val onPositive: () -> Unit = {},
    val negativeText: Int? = null,
    val onNegative: () -> Unit = {},
    val neutralText: Int? = null
)
