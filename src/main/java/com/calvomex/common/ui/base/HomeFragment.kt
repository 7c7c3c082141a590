/*
 * Base for home screens whose visual effects follow an AppBarLayout's collapse offset. initAppBar
 * sets the title, paints the scroll view's background, and fades the app bar out while an optional
 * card fades in as the bar collapses. addParallaxListener attaches ShapeParallaxListener, which
 * shifts and tilts three Shape views as the bar moves. Both work by registering offset listeners,
 * so each call adds another listener, and nothing here removes them.
 */
package com.calvomex.common.ui.base

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.core.extensions.dpToPxInt
import app.core.extensions.toPixels
import app.navigation2.ExperienceNavigator
import com.google.android.material.appbar.AppBarLayout
import com.calvomex.app.core.utils.lib.Shape
import org.koin.android.ext.android.inject
import session.AppSessionManager

abstract class HomeFragment<T> : ObserverFragment<T>() {

    private val settingsService by inject<ExperienceNavigator>()
    private val dataService by inject<AppSessionManager>()
    /**
     * Holds the color resource passed to initAppBar, not a resolved color value.
     */
    var colorResId: Int = 0

    /**
     * Collapse distance before toPixels converts it; only offsets inside this range drive the
     * fade.
     */
    private val collapseHeight = 112

    val animationDuration = 500L

    fun addParallaxListener(context: Context, appBarLayout: AppBarLayout, nestedScroll: NestedScrollView, shapeLeft: Shape, shapeMiddle: Shape, shapeRight: Shape) {
        appBarLayout.addOnOffsetChangedListener(ShapeParallaxListener(shapeLeft, shapeMiddle, shapeRight, nestedScroll, context))
    }
    /**
     * Recomputes the shape animations on every offset change. Running animations are cancelled
     * first, so the shapes only head toward the targets for the latest offset.
     */
    class ShapeParallaxListener(
        private val shapeLeft: Shape, private val shapeMiddle: Shape, private val shapeRight: Shape,
        private val nestedScroll: NestedScrollView, private val context: Context): AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            shapeLeft.animate().cancel()
            shapeMiddle.animate().cancel()
            shapeRight.animate().cancel()

            // Uses the scroll view's own position when it has moved down, otherwise the app bar
            // offset, which is zero or negative.
            val y: Float = if(nestedScroll.y > 0) nestedScroll.y else verticalOffset.toFloat()
            // Scales y by the scroll view's height into a horizontal shift; for example, a y of
            // 300 on a 1200 px view gives a quarter of the converted 80 value.
            val translateYNestedScroll = y / nestedScroll.measuredHeight * context.dpToPxInt(80)
            shapeLeft.post {
                animateShapeLeft(shapeLeft, translateYNestedScroll, y, nestedScroll)
            }

            shapeMiddle.post {
                animateShapeMiddle(shapeMiddle, translateYNestedScroll, y, nestedScroll)
            }

            shapeRight.post {
                animateShapeRight(shapeRight, translateYNestedScroll, y, nestedScroll)
            }
        }

        companion object {
            /**
             * The negative translation moves the shape left by the computed shift. The second
             * chain on the same animator also tilts it around the X axis by twice the y-to-height
             * ratio, both over one second.
             */
            private fun animateShapeLeft(shapeLeft: Shape, translateYNestedScroll: Float, y: Float, nestedScroll: NestedScrollView){
                shapeLeft.animate().withLayer()
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(1000)
                    .translationX(-translateYNestedScroll)

                shapeLeft.animate().withLayer()
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(1000)
                    .rotationX(y / nestedScroll.measuredHeight * 2)
            }

            /**
             * Same motion as the left shape, so all three shapes move together.
             */
            private fun animateShapeMiddle(shapeMiddle: Shape, translateYNestedScroll: Float, y: Float, nestedScroll: NestedScrollView){
                shapeMiddle.animate().withLayer()
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(1000)
                    .translationX(-translateYNestedScroll)

                shapeMiddle.animate().withLayer()
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(1000)
                    .rotationX(y / nestedScroll.measuredHeight * 2)
            }

            private fun animateShapeRight(shapeRight: Shape, translateYNestedScroll: Float, y: Float, nestedScroll: NestedScrollView){
                shapeRight.animate().withLayer()
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(1000)
                    .translationX(-translateYNestedScroll)

                shapeRight.animate().withLayer()
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(1000)
                    .rotationX(y / nestedScroll.measuredHeight * 2)
            }
        }
    }

    fun initAppBar(context: Context, appBarLayout: AppBarLayout, appBarTitle: TextView, backgroundColor: Int, title: String, nestedScroll: NestedScrollView, zenCard: LinearLayout?) {
        appBarTitle.text = title
        colorResId = backgroundColor

        val shape = GradientDrawable().also { shape ->
            shape.shape = GradientDrawable.RECTANGLE
            shape.setColor(ContextCompat.getColor(context, backgroundColor))
        }
        nestedScroll.background = shape

        // Fades only within the partial range: with a collapse distance of 400 px, an offset of
        // -300 gives app bar alpha 0.25 and card alpha 1 - 0.75 = 0.25.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                //view can be collapsed entirely or entirely expanded
                if (verticalOffset < 0 && verticalOffset > -appBarLayout.toPixels(collapseHeight)) {
                    if (verticalOffset < 0) {
                        val alphaPosAppBar =
                            1 - (-verticalOffset).toFloat() / appBarLayout.toPixels(collapseHeight)
                        appBarLayout.alpha = alphaPosAppBar
                        zenCard?.apply {
                            alpha = 1 - alphaPosAppBar * 3
                            // Snaps near-opaque values to fully opaque; this happens once the app
                            // bar alpha drops below about 0.033.
                            if (alpha > 0.9) {
                                alpha = 1f
                            }
                        }
                    }
                } else {
                    // Reached at offset zero (fully expanded) and at or beyond the collapse
                    // distance; both cases show the bar fully and hide the card.
                    appBarLayout.alpha = 1f
                    zenCard?.apply {
                        alpha = 0f
                    }
                }
            }
        })

    }

}
