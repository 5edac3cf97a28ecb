/*
 * A horizontal, clickable row with a coffee icon and two text views that starts billing when
 * tapped. The row is its own LifecycleOwner, so it can observe PurchaseManager's status message.
 * Attaching to a window moves its lifecycle to RESUMED, and detaching moves it to DESTROYED, which
 * limits that observation to the time the view is attached. A click reaches billing only through a
 * hosting BaseActivity.
 */
package com.ixvabex.core.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ixvabex.loopplayer.R
import unnamed.PurchaseManager
import unnamed.dp
import unnamed.getBooleanAttr
import unnamed.getThemeColor
import unnamed.setChildViews
import unnamed.setTextResource
import unnamed.showActivityAttrs

class BuyButton(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), LifecycleOwner {

    /**
     * The registry starts at INITIALIZED, so the observer registered in init gets no updates until
     * the view is attached.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // LiveData delivers only to owners that are at least STARTED, so this switches the
        // statusMessage observer on.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // At DESTROYED, LiveData removes the observer, so a detached button keeps no subscription.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * A field rather than a local so the module can reach it; it becomes the third child and
     * starts with the same text as the second.
     */
    internal val label = TextView(context)

    @JvmField
    var enabled: Boolean

    init {
        // Reads index 0 of showActivityAttrs and falls back to false when the attribute is absent.
        enabled = getBooleanAttr(attrs, showActivityAttrs, 0, false)

        setPadding(16.dp, 8.dp, 16.dp, 8.dp)
        setBackgroundResource(R.drawable.buy_button_background)
        isClickable = true
        isFocusable = true

        orientation = HORIZONTAL

        setChildViews(
                ImageView(context).also {
                    it.layoutParams = (it.layoutParams ?: ViewGroup.LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                        it.height = 32.dp
                        it.width = 32.dp
                    }
                    it.setImageResource(R.drawable.ic_coffee)
                    ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(it.context.getThemeColor(R.attr.colorOnPrimary)))
                },
                TextView(context).also {
                    it.layoutParams = (it.layoutParams ?: ViewGroup.LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                        it.gravity = Gravity.CENTER
                    }
                    it.setPadding(16.dp, 0, 0, 0)
                    it.setTextResource(R.string.buy_pro_version)
                    it.setTextAppearance(R.style.TextAppearance_MaterialComponents_Body1)
                    it.setTextColor(it.context.getThemeColor(R.attr.colorOnPrimary))
                },
                label.also {
                    it.layoutParams = (it.layoutParams ?: ViewGroup.LayoutParams(-2,-2)).let { LayoutParams(it.width, it.height) }.also {
                        it.gravity = Gravity.CENTER
                    }
                    it.setPadding(16.dp, 0, 0, 0)
                    it.setTextResource(R.string.buy_pro_version)
                    it.setTextAppearance(R.style.TextAppearance_MaterialComponents_Body1)
                    it.setTextColor(it.context.getThemeColor(R.attr.colorOnPrimary))
                }
        )

        // If PurchaseManager has no instance or no statusMessage, nothing is observed.
        PurchaseManager.getInstance()?.statusMessage?.observe(this, ::onBillingUpdate)

        // If the context is not a BaseActivity, the click does nothing.
        setOnClickListener { (context as? BaseActivity<*,*>)?.startBilling() }
    }

    private fun onBillingUpdate(message: String?) {

    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
