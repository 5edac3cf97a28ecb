/*
 * A horizontal, selectable row with an icon, a label that takes the spare width, and a value text
 * at the end. All three are read from iconLabelValueAttrs, with defaults when absent. Each child
 * is passed to attachTextBinder. After construction, setValue replaces only the value text.
 */
package com.ixvabex.core.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixvabex.loopplayer.R
import unnamed.IconImageView
import unnamed.SettingsLabel
import unnamed.applyLabelStyle
import unnamed.attachTextBinder
import unnamed.dp
import unnamed.getDrawableAttr
import unnamed.getStringAttr
import unnamed.iconLabelValueAttrs
import unnamed.setPaddingValues
import unnamed.setSelectableBackground
import unnamed.setTextValue
import unnamed.withCenterGravity

open class SettingsButton(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val valueView: TextView

    fun setValue(value: String) {
        valueView.text = value
    }

    init {
        // Attribute indices are 0 for icon, 1 for label and 2 for value. Missing ones fall back to
        // "Label", "Value" and the coffee icon.
        val label = getStringAttr(attrs, iconLabelValueAttrs, 1, "Label")
        val value = getStringAttr(attrs, iconLabelValueAttrs, 2, "Value")
        val icon = getDrawableAttr(attrs, iconLabelValueAttrs, 0, ContextCompat.getDrawable(context, R.drawable.ic_coffee))

        setSelectableBackground()
        orientation = HORIZONTAL

        setPadding(16.dp, 8.dp, 16.dp, 8.dp)

        IconImageView(context).also {
            // Uses MarginLayoutParams rather than LinearLayout.LayoutParams, so the icon has no
            // weight or gravity; height copies the 32dp width to keep it square.
            it.layoutParams = (it.layoutParams ?: MarginLayoutParams(-2,-2)).let { MarginLayoutParams(it.width, it.height) }.also {
                it.width = 32.dp
                it.height = it.width
            }
            it.setImageDrawable(icon)

            attachTextBinder(it)
        }

        SettingsLabel(context, null).also {
            it.layoutParams = (it.layoutParams ?: LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                it.withCenterGravity()
                // Width 0 with weight 1 makes the label take all space left by the icon and value,
                // pushing the value to the end.
                it.weight = 1f
                it.width = 0
            }

            it.setPaddingValues(16.dp, 0, 0, 0)

            it.setTextValue(label)
            it.applyLabelStyle()

            attachTextBinder(it)
        }

        valueView = SettingsLabel(context, null).also {
            it.layoutParams = (it.layoutParams ?: LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                it.withCenterGravity()
            }

            it.setPaddingValues(16.dp, 0, 0, 0)

            it.setTextValue(value)
            it.applyLabelStyle()
            attachTextBinder(it)
        }
    }
}
