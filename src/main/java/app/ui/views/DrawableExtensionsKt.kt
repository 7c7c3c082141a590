package app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

internal fun Drawable.resize(context: Context, widthPx: Int?, heightPx: Int?): Drawable {
    // Rasterises only when both sizes are given; otherwise the original drawable is returned
    // unchanged.
    return if (widthPx != null && heightPx != null) {
        val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // This also changes the bounds of the source drawable itself.
        setBounds(0, 0, widthPx, heightPx)
        draw(canvas)
        BitmapDrawable(context.resources, bitmap)
    } else {
        this
    }
}

/**
 * A null tint leaves the drawable untouched.
 * Otherwise the drawable is mutated first, so the tint stays off other drawables of the same
 * resource, and the wrapped drawable is returned.
 */
internal fun Drawable.tint(@ColorInt tint: Int?): Drawable {
    tint?.let { color ->
        return DrawableCompat.wrap(mutate()).also {
            DrawableCompat.setTintList(it, ColorStateList.valueOf(color))
        }
    }
    return this
}
