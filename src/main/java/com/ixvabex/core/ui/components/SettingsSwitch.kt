/*
 * A horizontal, selectable settings row with an icon, a label that fills the free width, and a
 * SettingsToggle at the end. The toggle alone holds the state: value reads and writes its
 * isChecked, and a click on the row inverts it. The starting label, checked state and icon come
 * from booleanIconLabelAttrs. valueSwitch returns the toggle itself.
 */
package com.ixvabex.core.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ixvabex.loopplayer.R
import unnamed.IconImageView
import unnamed.SettingsLabel
import unnamed.SettingsToggle
import unnamed.applyLabelStyle
import unnamed.attachTextBinder
import unnamed.booleanIconLabelAttrs
import unnamed.dp
import unnamed.getBooleanAttr
import unnamed.getDrawableAttr
import unnamed.getStringAttr
import unnamed.setClickAction
import unnamed.setPaddingValues
import unnamed.setSelectableBackground
import unnamed.setTextValue
import unnamed.withCenterGravity

open class SettingsSwitch(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val switchView: SettingsToggle

    /**
     * There is no backing field, so value always matches the toggle, even after the toggle is
     * changed directly.
     */
    var value: Boolean
        get() = switchView.isChecked
        set(value) {
            switchView.isChecked = value
        }

    val valueSwitch: SettingsToggle
        get() = switchView

    init {
        val label = getStringAttr(attrs, booleanIconLabelAttrs, 2, "Label")
        // Indices differ from SettingsButton: 0 is the checked state, 1 the icon and 2 the label.
        // Defaults are unchecked, "Label" and the coffee icon.
        val value = getBooleanAttr(attrs, booleanIconLabelAttrs, 0, false)
        val icon = getDrawableAttr(attrs, booleanIconLabelAttrs, 1, ContextCompat.getDrawable(context, R.drawable.ic_coffee))

        setSelectableBackground()
        orientation = HORIZONTAL

        setPadding(16.dp, 8.dp, 16.dp, 8.dp)
        setClickAction { this.value = !this.value }

        IconImageView(context).also {
            it.layoutParams = (it.layoutParams ?: LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                it.width = 32.dp
                it.height = it.width

                it.gravity = Gravity.CENTER
            }
            it.setImageDrawable(icon)

            attachTextBinder(it)
        }

        SettingsLabel(context, null).also {
            it.layoutParams = (it.layoutParams ?: LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                it.withCenterGravity()
                // Zero width plus weight 1 gives the label the leftover width, which keeps the
                // toggle at the right edge.
                it.weight = 1f
                it.width = 0
            }

            it.setPaddingValues(16.dp, 0, 0, 0)

            it.setTextValue(label)
            it.applyLabelStyle()

            attachTextBinder(it)
        }

        switchView = SettingsToggle(context).also {
            it.layoutParams = (it.layoutParams ?: LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                it.gravity = Gravity.CENTER
            }

            // The attribute only sets the starting state; after that, value reads straight from
            // the toggle.
            it.isChecked = value

            it.setPadding(16.dp, 0, 0, 0)
            attachTextBinder(it)
        }
    }
}
