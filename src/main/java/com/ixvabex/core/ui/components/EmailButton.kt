/*
 * Builds a horizontal, clickable row with an icon followed by a text label, read from XML
 * attributes with fallbacks from ConfigRepository. Clicking copies the address held in the email
 * property to the clipboard. The four attribute indices are 0 for the address, 1 for the icon, 2
 * for the clipboard label and 3 for the shown text.
 */
package com.ixvabex.core.ui.components

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvabex.loopplayer.R
import unnamed.AttrReader
import unnamed.ConfigRepository
import unnamed.Styleables
import unnamed.Typography
import unnamed.ViewClickListener
import unnamed.ViewGroupUtils
import unnamed.sdp

class EmailButton : LinearLayout {
    /**
     * Public and mutable. The click handler reads it when clicked, so a later assignment changes
     * what is copied but not the text shown.
     */
    var email: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val emailText = TextView(context)
        val emailIcon = ImageView(context)
        email = ""

        email = AttrReader.readString(
            this,
            attrs,
            Styleables.emailButton,
            0,
            ConfigRepository.instance?.supportEmail ?: "support@email.com"
        )
        // The clipboard label: the attribute, else e.g. title "Loop", subtitle "Player" gives
        // "Loop Player "; with no config it is two spaces.
        val clipdata = AttrReader.readString(
            this, attrs,
            Styleables.emailButton,
            2,
            (ConfigRepository.instance?.title ?: "") + " " + (ConfigRepository.instance?.subtitle ?: "") + " "
        )
        // The shown text falls back to the config address independently of the email attribute.
        // Setting only the address attribute still shows the config address.
        val label = AttrReader.readString(
            this,
            attrs,
            Styleables.emailButton,
            3,
            ConfigRepository.instance?.supportEmail ?: "support@email.com"
        )
        // Falls back to the bundled drawable when attribute 1 is absent.
        val icon: Drawable? = AttrReader.readDrawable(
            this,
            attrs,
            Styleables.emailButton,
            1,
            context.getDrawable(R.drawable.arpi)
        )
        AttrReader.applyStyle(this)
        //sets the layout of this button to horizontal
        orientation = HORIZONTAL
        setPadding(16.sdp, 8.sdp, 16.sdp, 8.sdp)

        // A freshly created view has no layout params, so the WRAP_CONTENT branch runs here. The
        // size is then fixed below to 32 by 32 sdp.
        emailIcon.layoutParams = emailIcon.layoutParams?.let {
            LinearLayout.LayoutParams(it.width, it.height)
        } ?: LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (emailIcon.layoutParams as LinearLayout.LayoutParams).apply {
            height = 32.sdp
            width = 32.sdp
        }
        emailIcon.setImageDrawable(icon)

        emailText.layoutParams = emailText.layoutParams?.let {
            LinearLayout.LayoutParams(it.width, it.height)
        } ?: LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (emailText.layoutParams as LinearLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
        }
        // Left padding only, to separate the label from the icon.
        emailText.setPadding(16.sdp, 0, 0, 0)
        emailText.text = label
        Typography.applyDefault(emailText)

        // The order of adding sets the left-to-right order: icon, then text.
        ViewGroupUtils.addViews(this, emailIcon, emailText)
        // copies the e-mail address to the clipboard on click
        setOnClickListener(ViewClickListener({ v: View ->
            val clipboard =
                v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Clipboard entry with the attribute or title label, holding the current email value.
            val clip = ClipData.newPlainText(clipdata, email)
            clipboard.setPrimaryClip(clip)
        }, this))
    }
}
