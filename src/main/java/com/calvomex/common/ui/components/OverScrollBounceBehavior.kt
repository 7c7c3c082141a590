package com.calvomex.common.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import app.core.extensions.dpToPxInt
import com.google.android.material.appbar.AppBarLayout
import w3.k0_2

class OverScrollBounceBehavior(private val context: Context, private val attrs: AttributeSet) : AppBarLayout.ScrollingViewBehavior(context, attrs) {
    private var totalTranslation: Int = 0
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Resets for each gesture. Returning true accepts every nested scroll on any axis.
        totalTranslation = 0
        return true
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        // target must be a ViewGroup, or the cast throws.
        val viewGroup = target as ViewGroup
        for (idx in 0 until viewGroup.childCount) {
            val childView = viewGroup.getChildAt(idx)
            k0_2.e(childView)
                .m(0f)
                .l()
        }
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        // Only negative unconsumed dy, from pulling past the top, builds translation.
        if (dyUnconsumed >= 0) {
            return
        }
        // Subtracting the negative value grows the total: a dyUnconsumed of -12 adds 12.
        totalTranslation -= dyUnconsumed
        val viewGroup = target as ViewGroup
        for (idx in 0 until viewGroup.childCount) {
            val childView = viewGroup.getChildAt(idx)

            // Beyond 350 dp, the last translation below the cap is kept.
            if (totalTranslation < context.dpToPxInt(350) && childView is NestedScrollView) {
                childView.translationY = totalTranslation.toFloat()
            }
        }
    }
}
