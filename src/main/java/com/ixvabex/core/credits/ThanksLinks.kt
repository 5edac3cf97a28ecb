/*
 * Builds a vertical special-thanks section: a headline, then one icon link for each ThanksList
 * item, in list order and unfiltered. Unlike the app list, each link uses the item's own link
 * value rather than an address built here.
 */
package com.ixvabex.core.credits

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvabex.loopplayer.R
import unnamed.IconLinkView
import unnamed.ThanksList
import unnamed.dp
import unnamed.setTextResource

class ThanksLinks (context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        TextView(context).also {
            // -1 is match parent and -2 wrap content; the new LinearLayout.LayoutParams copies the
            // default size before these overrides.
            it.layoutParams = (it.layoutParams ?: ViewGroup.LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                it.width = -1
                it.height = -2
            }
            it.setTextResource(R.string.title_special_thanks)
            it.setTextAppearance(R.style.TextAppearance_MaterialComponents_Headline6)
            it.setPadding(0, 16.dp, 0, 0)
            addView(it)
        }
        // An empty ThanksList leaves only the heading.
        ThanksList.getItems().forEach { item ->
            IconLinkView(context).also {
                it.layoutParams = (it.layoutParams ?: ViewGroup.LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                    it.width = -1
                    it.height = -2
                }
                it.title = item.text
                it.iconRes = item.iconRes
                it.linkUrl = item.link
                addView(it)
            }
        }
    }
}
