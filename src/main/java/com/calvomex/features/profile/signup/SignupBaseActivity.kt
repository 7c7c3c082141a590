/*
 * Provides a base for signup screens: it ties the status bar, toolbar and help button colors to
 * how far an app bar has collapsed, and loops three shapes up and down. setupStatusBar sets up the
 * action bar and status bar, sizes and offsets the header views, and then calls
 * setupAppBarListener. The listener fades the header shape on every offset change and recolors the
 * toolbar, status bar and help button. Subclasses must assign context before the listener first
 * fires, because the help button colors read it.
 */
package com.calvomex.features.profile.signup

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import common.ui.base.BaseBindingActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import app.core.extensions.applyStatusBarColor
import app.core.extensions.dpToPxInt
import app.core.extensions.getStatusBarHeight
import app.core.extensions.setStatusBarStyle
import app.core.extensions.setTopMargin
import app.core.extensions.setupActionBar
import com.calvomex.app.R.color as AppAttributes
import androidx.core.content.ContextCompat

abstract class SignupBaseActivity<T : Any> : BaseBindingActivity<T>() {

    /**
     * Must be assigned before the app bar listener runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    // Fades the header shape while scrolling and switches toolbar, status bar and help button colors
    // once the app bar is fully collapsed.
    fun setupAppBarListener(
        appBarLayout: AppBarLayout,
        backgroundShape: LinearLayout,
        toolbar: Toolbar,
        btnHelp: MaterialButton,
    ) {
        // True only while the bar is fully collapsed. The first callback, at offset 0 on an
        // expanded bar, switches it to false unless the scroll range is zero.
        var isShow = true
        // Set to -1 until the first callback reads the real range, so the range is read after
        // layout and not when the listener is attached.
        var scrollRange = -1

        appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { layout, offset ->
                if (scrollRange == -1) {
                    scrollRange = layout?.totalScrollRange!!
                }

                // The offset runs from 0 (expanded) down to minus the scroll range (collapsed).
                // For example, with a range of 300 the sum reaches 0 only at offset -300.
                if (scrollRange + offset == 0) {
                    isShow = true
                } else if (isShow) {
                    isShow = false
                }

                // This is the distance still left to collapse. It is computed from the live range,
                // not the cached scrollRange.
                val currentOffSet = appBarLayout.totalScrollRange + offset

                // Maps that distance to an alpha from 1 (expanded) to 0 (collapsed). For example,
                // 150 / 300 gives 0.5 halfway through.
                backgroundShape.alpha = (currentOffSet.toFloat() / appBarLayout.totalScrollRange)

                // The collapsed branch uses active colors and passes false to applyStatusBarColor.
                // The other branch uses inactive colors and passes true. Colors are reapplied on
                // every offset change, not only when the state flips.
                if (isShow) {
                    toolbar.navigationIcon?.setTint(
                        ContextCompat.getColor(
                            this,
                            AppAttributes.ACTIVE_COLOR,
                        ),
                    )

                    this.applyStatusBarColor(this.window,
                        this,
                        AppAttributes.STATUS_BAR_COLOR,
                        false,
                    )

                    btnHelp.strokeColor =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                AppAttributes.ACTIVE_COLOR,
                            ),
                        )
                    btnHelp.setTextColor(
                        ContextCompat.getColor(context, AppAttributes.ACTIVE_COLOR),
                    )
                } else {
                    toolbar.navigationIcon?.setTint(
                        ContextCompat.getColor(
                            this,
                            AppAttributes.INACTIVE_COLOR,
                        ),
                    )

                    this.applyStatusBarColor(this.window,
                        this,
                        AppAttributes.STATUS_BAR_COLOR,
                        true,
                    )

                    btnHelp.strokeColor =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                AppAttributes.INACTIVE_COLOR,
                            ),
                        )
                    btnHelp.setTextColor(
                        ContextCompat.getColor(context, AppAttributes.INACTIVE_COLOR),
                    )
                }
            },
        )
    }

    fun setupStatusBar(
        toolbar: Toolbar,
        backgroundStatusBar: LinearLayout,
        backgroundShape: LinearLayout,
        appBarLayout: AppBarLayout,
        btnHelp: MaterialButton,
    ) {
        this.setupActionBar(toolbar,
            AppAttributes.INACTIVE_COLOR,
            AppAttributes.STATUS_BAR_COLOR,
            true,
            true,
        )

        this.setStatusBarStyle(window, true)

        // Inside apply the receiver is the binding, so the activity's getStatusBarHeight is called
        // through the qualified this.
        binding.apply {
            val layoutParams = backgroundStatusBar.layoutParams
            // The status bar background is made exactly as tall as the status bar.
            layoutParams.height = this@SignupBaseActivity.getStatusBarHeight()
            backgroundStatusBar.layoutParams = layoutParams
            // Both views are pulled up by that same height, so they start at the top edge of the
            // window.
            backgroundShape.setTopMargin(-this@SignupBaseActivity.getStatusBarHeight())
            backgroundStatusBar.setTopMargin(-this@SignupBaseActivity.getStatusBarHeight())
        }

        // Registered last, so the first callback sees the margins and sizes set above.
        setupAppBarListener(
            appBarLayout,
            backgroundShape,
            toolbar,
            btnHelp,
        )
    }

    fun startShapeAnimations(
        shapeCol1: LinearLayout,
        shapeCol2: LinearLayout,
        shapeCol3: LinearLayout,
    ) {
        // post delays the animation until the view has been laid out. With a single target value,
        // ObjectAnimator starts from the view's current translation.
        shapeCol1.post {
            // Moves up 50dp and back. REVERSE with INFINITE repeats makes each 5000 ms leg
            // alternate direction forever. The dp value is an Int, so multiplying by 1F makes it
            // the Float that ofFloat needs.
            ObjectAnimator.ofPropertyValuesHolder(
                shapeCol1,
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    -dpToPxInt(50) * 1F,
                ),
            ).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                interpolator = DecelerateInterpolator()
                duration = 5000
            }.start()
        }
        shapeCol2.post {
            // Moves down 40dp. No interpolator is set, so the animator's default
            // accelerate-decelerate curve applies, unlike the other two shapes.
            ObjectAnimator.ofPropertyValuesHolder(
                shapeCol2,
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    dpToPxInt(40) * 1F,
                ),
            ).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 5000
            }.start()
        }
        shapeCol3.post {
            // Moves up 40dp with the same timing as the first shape.
            ObjectAnimator.ofPropertyValuesHolder(
                shapeCol3,
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    -dpToPxInt(40) * 1F,
                ),
            ).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                interpolator = DecelerateInterpolator()
                duration = 5000
            }.start()
        }
    }
}
