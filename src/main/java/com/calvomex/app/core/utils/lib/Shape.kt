/*
 * Provides a RelativeLayout whose background is a GradientDrawable with one solid color and
 * rounded corners, both read from the SHAPE styleable attributes at inflation. setFillColor later
 * recolors that same drawable.
 */
package com.calvomex.app.core.utils.lib

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.calvomex.app.R.styleable as Styleables

class Shape(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private var gradientDrawable: GradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.GRAY, Color.GRAY))

    init {
        background = gradientDrawable
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleables.SHAPE, 0, 0
        )

        try {
            gradientDrawable.cornerRadius =
                typedArray.getDimension(Styleables.SHAPE_CORNER_RADIUS, 0f)

            // A missing color attribute yields 0, which is fully transparent, and replaces the
            // initial gray.
            gradientDrawable.setColor(
                typedArray.getColor(Styleables.SHAPE_COLOR, 0))
        } finally {
            // Reassigning in finally keeps the drawable as the background even if reading an
            // attribute throws, and the typed array is always recycled.
            background = gradientDrawable
            typedArray.recycle()
        }
    }

    fun setFillColor(color : Int) {
        gradientDrawable.setColor(color)
    }
}
