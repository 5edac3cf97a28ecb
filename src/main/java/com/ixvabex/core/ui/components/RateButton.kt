/*
 * A vertical, selectable button with a rate icon above a label; tapping it opens the store listing
 * for StoreConfig's package name. It first tries the market: scheme and falls back to the web
 * details page when no activity handles that scheme. It then stores true under
 * "rate_service_disabled". The click does nothing if no activity is found from the view or
 * StoreConfig has no instance.
 */
package com.ixvabex.core.ui.components

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixvabex.loopplayer.R
import unnamed.StoreConfig
import unnamed.applyLabelStyle
import unnamed.dp
import unnamed.getActivityFromView
import unnamed.setChildViews
import unnamed.setClickAction
import unnamed.setDrawable
import unnamed.setPaddingValues
import unnamed.setSelectableBackground
import unnamed.setTextValue
import unnamed.setVertical
import unnamed.withCenterGravity
import unnamed.withHeight
import unnamed.withWidth

class RateButton(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Read once during construction and handed to the ImageView in init, so assigning icon later
     * does not change the image shown.
     */
    var icon = ContextCompat.getDrawable(context, R.drawable.ic_rate)

    init {
        setSelectableBackground()
        setVertical()
        setPaddingValues(0, 8.dp, 0, 8.dp)

        setChildViews(
                ImageView(context).also {
                    // The fallback here is LinearLayout.LayoutParams; it is copied into a fresh
                    // one before height and width are set to 32dp.
                    it.layoutParams = (it.layoutParams ?: LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                        it.withHeight(32.dp)
                        it.withWidth(32.dp)
                    }

                    it.setDrawable(icon)
                },
                TextView(context).also {
                    it.layoutParams = (it.layoutParams ?: LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                        it.withCenterGravity()
                    }

                    it.setPaddingValues(16.dp, 0, 0, 0)

                    it.setTextValue(context.getString(R.string.rate_on_google_play))
                    it.applyLabelStyle()
                })

        setClickAction {
            getActivityFromView(this)?.let { activity ->
                StoreConfig.getInstance()?.let { store ->
                    try {
                        // ActivityNotFoundException means no installed app handles market: links,
                        // which leads to the https fallback below.
                        activity.startActivity(
                                Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=${store.packageName}")
                                )
                        )
                    } catch (e: ActivityNotFoundException) {
                        activity.startActivity(
                                Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=${store.packageName}")
                                )
                        )
                    }
                    // Reached after either launch, so the flag is set even when the web page was
                    // opened; apply() writes asynchronously.
                    store.settings!!.preferences.edit().putBoolean("rate_service_disabled", true).apply()
                }
            }
        }

    }

}
