package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvabex.loopplayer.R

/**
 * A custom view showing an icon next to a link text that reacts to taps.
 */
class IconLinkView : LinearLayout {

    var linkUrl: String = ""

    // Views
    lateinit var titleView: TextView
    lateinit var iconView: ImageView

    /**
     * The view is built in code; its link, text and icon come from the layout's attributes.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs) {
        setUpView(context, attrs)
    }

    private fun setUpView(context: Context, attrs: AttributeSet?) {
        // Create the views
        titleView = TextView(context)
        iconView = ImageView(context)

        // Get attribute values, falling back to defaults
        val url = CommonUtils.getStringAttr(this, attrs, CommonUtils.IconLinkTextAttrs, 1, "http://")
        val text = CommonUtils.getStringAttr(this, attrs, CommonUtils.IconLinkTextAttrs, 2, "Sample Link")
        val icon = CommonUtils.getDrawableAttr(
            this,
            attrs,
            CommonUtils.IconLinkTextAttrs,
            0,
            context.getDrawable(R.drawable.ic_coffee)
        )

        linkUrl = url

        // Set up the layout
        CommonUtils.setSelectableBackground(this)
        orientation = HORIZONTAL
        // 8dp above and below give the row its touch height.
        setPadding(0, CommonUtils.dpToPx(8), 0, CommonUtils.dpToPx(8))

        // Set up icon view
        iconView.apply {
            // A new ImageView has no layout params, so the WRAP_CONTENT params are only
            // placeholders.
            layoutParams = if (layoutParams == null) {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                // Existing params are rebuilt as LinearLayout.LayoutParams so the cast below
                // cannot fail.
                LinearLayout.LayoutParams(layoutParams.width, layoutParams.height)
            }
            (layoutParams as LinearLayout.LayoutParams).apply {
                // Fixed 32dp square icon, overriding the size set above.
                height = CommonUtils.dpToPx(32)
                width = CommonUtils.dpToPx(32)
            }
            setImageDrawable(icon)
        }

        // Set up title view
        titleView.apply {
            layoutParams = if (layoutParams == null) {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                LinearLayout.LayoutParams(layoutParams.width, layoutParams.height)
            }
            (layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER
            // 16dp gap between the icon and the text.
            setPadding(CommonUtils.dpToPx(16), 0, 0, 0)
            TextBinder.bindText(titleView, text)
            setTextAppearance(R.style.TextAppearance_MaterialComponents_Body1)
        }

        // Set up view hierarchy
        CommonUtils.setChildViews(this, iconView, titleView)

        // Implement OnClick behaviour
        CommonUtils.setClickAction(this) {
            // Open URL in browser
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))
            context.startActivity(intent)
        }
    }
}
