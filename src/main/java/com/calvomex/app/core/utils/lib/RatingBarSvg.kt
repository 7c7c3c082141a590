/*
 * Draws a rating bar whose stars come from the style's progress drawable, with each bitmap layer
 * turned into a shape painted with a horizontally repeating star bitmap. The init block runs
 * toStarDrawable once over that drawable. The first bitmap met is stored in starBitmap, and
 * onMeasure uses it to size the width to numStars copies of that bitmap. Progress layers are
 * wrapped in left-anchored clip drawables, so the filled part grows with the rating.
 */
package com.calvomex.app.core.utils.lib

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.graphics.drawable.WrappedDrawable
import com.calvomex.app.R

class RatingBarSvg @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyle) {
    /**
     * The first bitmap met during conversion. While it is null, onMeasure keeps the width that
     * super measured.
     */
    private var starBitmap: Bitmap? = null
    private val drawableShape: android.graphics.drawable.shapes.Shape
        get() {
            // The eight values are the x and y radii of the four outer corners, 5 pixels each.
            // Every read builds a new shape.
            val fs = floatArrayOf(5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f)
            return RoundRectShape(fs, null, null)
        }

    /**
     * Rasterises a drawable that is not a bitmap, such as a vector, so the BitmapDrawable branch
     * can tile it.
     */
    private fun toBitmapDrawable(drawable: Drawable): BitmapDrawable {
        val b = Bitmap.createBitmap(drawable.intrinsicWidth + 2, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(b)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight - 4)
        drawable.draw(canvas)

        return BitmapDrawable(resources, b)
    }

    @SuppressLint("RestrictedApi")
    private fun toStarDrawable(drawable: Drawable, clip: Boolean): Drawable {
        // Converts the wrapped drawable when not null and wraps the result instead; the same
        // instance is returned.
        if (drawable is WrappedDrawable) {
            val inner = drawable.wrappedDrawable
            if (inner != null) {
                drawable.wrappedDrawable = toStarDrawable(inner, clip)
            }
            return drawable
        } else if (drawable is LayerDrawable) {
            val numberOfLayers = drawable.numberOfLayers
            val outDrawables = arrayOfNulls<Drawable>(numberOfLayers)
            // Only the progress and secondaryProgress layers are clipped; any other layer, such as
            // the background, stays full width.
            for (i in 0 until numberOfLayers) {
                val id = drawable.getId(i)
                outDrawables[i] = toStarDrawable(
                    drawable.getDrawable(i),
                    id == android.R.id.progress || id == android.R.id.secondaryProgress
                )
            }
            val newBg = LayerDrawable(outDrawables)
            // Copying the ids lets the rating bar still find its progress layers by id in the new
            // LayerDrawable.
            for (i in 0 until numberOfLayers) {
                newBg.setId(i, drawable.getId(i))
            }
            return newBg
        } else if (drawable is BitmapDrawable) {
            val s = drawable.bitmap
            if (starBitmap == null) {
                starBitmap = s
            }
            // Repeat the star bitmap horizontally so one drawable covers every star
            val shape = ShapeDrawable(drawableShape)
            // REPEAT tiles the star along x. CLAMP repeats the edge row if the bounds are taller
            // than the bitmap.
            shape.paint.setShader(
                BitmapShader(s, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            )
            shape.paint.colorFilter = drawable.paint.colorFilter
            return if (clip) {
                ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL)
            } else {
                shape
            }
        } else {
            return toStarDrawable(toBitmapDrawable(drawable), clip)
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        starBitmap?.let {
            // For example, a 24 px bitmap with 5 stars asks for 120 px, which the width spec may
            // still cap; the height comes from super.
            val width =
                View.resolveSizeAndState(it.width * numStars, widthMeasureSpec, 0)
            setMeasuredDimension(
                width,
                measuredHeight
            )
        }
    }

    init {
        progressDrawable = toStarDrawable(progressDrawable, true) as LayerDrawable
    }
}
