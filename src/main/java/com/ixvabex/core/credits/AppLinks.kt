/*
 * Builds a vertical list with a title and then one icon link for each AppLinkList entry, skipping
 * the entry whose packageId equals the running app's package name. Each link opens the Play Store
 * details page for that package id. The list is fixed once construction finishes.
 */
package com.ixvabex.core.credits

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvabex.loopplayer.R
import unnamed.AppLinkList
import unnamed.CurrentApp
import unnamed.IconLinkView
import unnamed.dp
import unnamed.setTextResource

class AppLinks (context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        TextView(context).also {
            // The existing params are rewrapped as this LinearLayout's LayoutParams, then set to
            // width -1 (match parent) and height -2 (wrap content) so the heading spans the row.
            it.layoutParams = (it.layoutParams ?: ViewGroup.LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                it.width = -1
                it.height = -2
            }
            it.setTextResource(R.string.title_try_my_other_apps)
            it.setTextAppearance(R.style.TextAppearance_MaterialComponents_Headline6)
            it.setPadding(0, 16.dp, 0, 0)
            addView(it)
        }
        // If CurrentApp has no instance, this is null and the filter below drops only items whose
        // packageId is also null.
        val currentApp = CurrentApp.getInstance()?.packageName
        AppLinkList.getItems().filter { it.packageId != currentApp }.forEach { item ->
            IconLinkView(context).also {
                it.layoutParams = (it.layoutParams ?: ViewGroup.LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                    it.width = -1
                    it.height = -2
                }
                it.title = item.text
                it.iconRes = item.iconRes
                it.linkUrl = "https://play.google.com/store/apps/details?id=${item.packageId}"
                addView(it)
            }
        }
    }

}
