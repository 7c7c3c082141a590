/*
 * A Picasso transformation that paints the whole source through a clamped shader into a rounded
 * rectangle on a new bitmap of the same size. The source is recycled, and the key holds both
 * radius and margin, so Picasso caches each combination separately.
 */
package app.core.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Rounds the image's corners by [radius] pixels, drawn [margin] pixels inside its edges.
 */
class RoundedTransformation(private val radius: Int, private val margin: Int) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, source.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // The shader is not shifted, so the margin crops the image rather than shrinking it. For
        // example, 100×80 with margin 5 draws pixels 5,5 to 95,75 where they were, and the band
        // outside stays unpainted.
        val rect = RectF(margin.toFloat(), margin.toFloat(), (source.width - margin).toFloat(), (source.height - margin).toFloat())
        Canvas(result).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        source.recycle()
        return result
    }

    override fun key() = "rounded(radius=$radius, margin=$margin)"
}
