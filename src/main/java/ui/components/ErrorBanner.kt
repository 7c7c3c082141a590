/*
 * Shows a message banner at the bottom of a screen, either inside a given container or inside a
 * window's content frame. Each constructor adds a full-size, bottom-gravity holder layout to the
 * target, inflates the banner layout into itself and sets its text from a Failure's string
 * resource or from a plain string. A show method then slides the background in, colours it and
 * adds the banner to the holder. When dismissal is requested, a main-thread task fires after three
 * seconds, fades the banner out over half a second and then removes the holder from its parent. A
 * constructor must run before any show call, because the constructors set the lateinit views.
 */
package ui.components

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.extensions.dpToPxInt
import com.calvomex.app.R.layout as AppLayouts
import com.calvomex.app.R
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.R.color as AppAttributes

class ErrorBanner : LinearLayout {
    /**
     * Milliseconds the banner stays on screen before the fade-out starts, when dismissal is
     * requested.
     */
    private val displayDuration: Long = 3000

    /**
     * Holds the full-size holder layout created by a constructor, not the container passed in;
     * show adds the banner here and dismissal removes it.
     */
    lateinit var parentLayout: ViewGroup
    lateinit var txtContent: TextView

    lateinit var layoutBackground: LinearLayout

    constructor(context: Context, parentLayout: ViewGroup, error: Failure) : super(context) {
        val rootLayout = LinearLayout(context)
        rootLayout.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.gravity = Gravity.BOTTOM

        parentLayout.addView(rootLayout)

        inflateAndBind(rootLayout)

        txtContent.text = context.getString(error.resourceMessage)
    }

    constructor(context: Context, window: Window, error: Failure) : super(context) {
        // Uses the window's content frame as the container, so the banner is laid over the
        // screen's content.
        val parentLayout: ViewGroup = window.decorView.rootView.findViewById(android.R.id.content)
        val rootLayout = LinearLayout(context)
        rootLayout.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.gravity = Gravity.BOTTOM

        parentLayout.addView(rootLayout)

        inflateAndBind(rootLayout)

        txtContent.text = context.getString(error.resourceMessage)
    }

    constructor(context: Context, parentLayout: ViewGroup, content: String) : super(context) {
        val rootLayout = LinearLayout(context)
        rootLayout.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.gravity = Gravity.BOTTOM

        parentLayout.addView(rootLayout)

        inflateAndBind(rootLayout)

        txtContent.text = content
    }

    constructor(context: Context, window: Window, content: String) : super(context) {
        val parentLayout: ViewGroup = window.decorView.rootView.findViewById(android.R.id.content)
        val rootLayout = LinearLayout(context)
        rootLayout.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.gravity = Gravity.BOTTOM

        parentLayout.addView(rootLayout)

        inflateAndBind(rootLayout)

        txtContent.text = content
    }

    fun slideInBackground() {
        // Starts the background 300 dp below its resting place and animates it back to zero
        // offset, so the banner slides up into view.
        layoutBackground.translationY = context.dpToPxInt(300).toFloat()
        layoutBackground.animate().translationY(0f)

    }

    private fun inflateAndBind(parentLayout: ViewGroup) {
        this.parentLayout = parentLayout
        // With a root given, inflate attaches the layout to this banner and returns the banner
        // itself, so the following params size the banner to full width and wrapped height.
        val layout = inflate(context, AppLayouts.errorBanner, this) as LinearLayout
        layout.layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        txtContent = layout.findViewById(R.id.txtContent)
        layoutBackground = layout.findViewById(R.id.layoutBackground)

        // Empties the holder so that the banner, added later by a show call, is its only child.
        parentLayout.removeAllViews()
    }

    fun showWithColor(dismissLater: Boolean = true, color: Int = AppAttributes.bannerBackground) {
        slideInBackground()
        layoutBackground.setBackgroundColor(ContextCompat.getColor(context, color))
        // The banner must not already have a parent when this runs, so each instance is shown
        // once.
        parentLayout.addView(this)
        if (dismissLater) {
            // Posts to the main looper so the fade and the view removal run on the UI thread after
            // displayDuration.
            Handler(Looper.getMainLooper()).postDelayed({
                fadeOutAndRemove(this)
            }, displayDuration)
        }
    }

    fun showWithDefaultColor(dismissLater: Boolean = true) {
        slideInBackground()
        layoutBackground.setBackgroundColor(
            ContextCompat.getColor(
                context, AppAttributes.defaultBannerBackground
            )
        )
        parentLayout.addView(this)
        if (dismissLater) {
            Handler(Looper.getMainLooper()).postDelayed({
                fadeOutAndRemoveLater(this)
            }, displayDuration)
        }
    }

    companion object {
        private fun fadeOutAndRemove(customToast: ErrorBanner) {
            val animation = customToast.animate()
            // Fades to transparent over 500 ms; the end action removes the banner and its holder
            // only after the fade completes.
            animation.alpha(0f).setDuration(500).withEndAction {
                clearParentLayout(customToast)
            }
        }

        private fun clearParentLayout(customToast: ErrorBanner) {
            // Removes the banner from the holder, then detaches the holder from its container; the
            // as? cast skips that step when the holder has no ViewGroup parent.
            customToast.parentLayout.removeAllViews()
            (customToast.parentLayout.parent as? ViewGroup)?.removeView(customToast.parentLayout)
        }

        /**
         * Same fade and removal as fadeOutAndRemove; showWithDefaultColor uses this one.
         */
        private fun fadeOutAndRemoveLater(customToast: ErrorBanner) {
            val animation = customToast.animate()
            animation.alpha(0f).setDuration(500).withEndAction {
                clearParentViews(customToast)
            }
        }

        private fun clearParentViews(customToast: ErrorBanner) {
            customToast.parentLayout.removeAllViews()
            (customToast.parentLayout.parent as? ViewGroup)?.removeView(customToast.parentLayout)
        }
    }
}
