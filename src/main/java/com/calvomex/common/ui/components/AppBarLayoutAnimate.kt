/*
 * Combines an app bar with a scrolling page so that a large on-page title fades out and a small
 * toolbar title fades in as the user scrolls. The view inflates its own layout, and the styled
 * attribute appTitle sets the small title text. bindScrollListener must be called once with the
 * page's NestedScrollView and large title; it copies the title across, hides the small one and
 * registers both listeners. Scroll events then drive the cross-fade and the elevation, and are
 * finally passed on to nestedScrollListener.
 */
package com.calvomex.common.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import app.core.extensions.hide
import app.core.extensions.show
import com.google.android.material.appbar.AppBarLayout
import databinding.AppBarLayoutBinding

/** AppBarLayout that fades its title in while a bound NestedScrollView scrolls. **/
class AppBarLayoutAnimate
@Suppress("UsePropertyAccessSyntax")
constructor(context: Context, attrs: AttributeSet) : AppBarLayout(context, attrs) {

    // Holds the inflated child views; the title setter and every listener below read it, so it
    // must be set before any of them run.
    private lateinit var binding: AppBarLayoutBinding
    // Exposed so callers can configure the toolbar inside the inflated layout directly.
    lateinit var toolbar: Toolbar
    var title:String = ""
        set(value) {
            field=value
            binding.txtTitle.text = field
        }

    // initBinding has to run first because applyAttributes assigns title, whose setter writes into
    // binding.
    init {
        initBinding()
        applyAttributes(attrs)
    }

    private fun initBinding() {
        val layoutInflater = LayoutInflater.from(context)
        binding = AppBarLayoutBinding.inflate(layoutInflater, this, true)
        toolbar = binding.toolbar
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs, com.calvomex.app.R.styleable.AppBarLayoutAnimate, 0, 0)
        try {
            typedArray.getString(com.calvomex.app.R.styleable.AppBarLayoutAnimate_appTitle)?.let{
                title = it
            }

        } finally {
            typedArray.recycle()
        }
    }

    // Extra callback run after each scroll update; the default does nothing, so callers only
    // replace it when they need the raw scroll values.
    var nestedScrollListener: (nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit = {_,_,_,_,_ ->}

    // Fades over one third of the large title's height; integer division means heights under 3 px
    // skip the fade. Example: height 90 gives 30, so scrollY 15 sets both alphas to 0.5, and
    // scrollY 60 gives -1 and 2.
    private fun updateAlphaAndElevation(txtBigTitle: TextView, scrollY: Int) {
        if (txtBigTitle.height > 0 && (txtBigTitle.height / 3) > 0) {
            txtBigTitle.alpha = (1 - scrollY.toFloat() / (txtBigTitle.height / 3))
            binding.txtTitle.alpha = (scrollY.toFloat() / (txtBigTitle.height / 3))
        }
        if (scrollY == 0) {
            elevation = 0f
        } else {
            elevation = 2f
        }
    }

    // The elevation set by updateAlphaAndElevation is overwritten on the next line, so the result
    // depends only on the small title's alpha. Example: with a 90 px large title, the elevation
    // becomes 2 once scrollY passes 15.
    internal fun onNestedScrollChanged(txtBigTitle: TextView, nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateAlphaAndElevation(txtBigTitle, scrollY)
        this.elevation = if (binding.txtTitle.alpha > 0.5f) 2f else 0f
        nestedScrollListener(nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY)
    }

    // Starts from the unscrolled state: small title transparent, no elevation, large title showing
    // the same text.
    internal fun bindScrollListener(nestedScrollView: NestedScrollView, txtBigTitle: TextView) {
        txtBigTitle.text = title
        binding.txtTitle.alpha = 0f
        elevation = 0f
        addOnOffsetChangedListener(object : OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Repeats the elevation rule from scrolling so the app bar's own offset changes
                // keep it in step with the fade.
                appBarLayout.elevation = if (binding.txtTitle.alpha > 0.5f) 2f else 0f

                // Show the small title once the app bar has collapsed down to the toolbar
                if (verticalOffset <= (-appBarLayout.height + binding.toolbar.height)) {
                    // Example: with a 200 px app bar and a 56 px toolbar, the small title shows at
                    // an offset of -144 or less.
                    if (binding.txtTitle.visibility != View.VISIBLE) {
                        binding.txtTitle.show()
                    }
                } else {
                    binding.txtTitle.hide()
                }
            }
        })
        nestedScrollView.setOnScrollChangeListener { nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            onNestedScrollChanged(txtBigTitle, nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }
}
