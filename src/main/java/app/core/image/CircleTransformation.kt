/*
 * A Picasso transformation that cuts the largest centered square from the bitmap and paints it
 * through a circular shader onto a new square bitmap. The source is recycled, and the fixed key
 * lets Picasso cache the results.
 */
package app.core.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops the image to the largest centered circle; the corners are left transparent.
 */
class CircleTransformation : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        // For a 300×200 source, size is 200 and the square starts at x 50, y 0.
        val square = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // A source with no known config falls back to ARGB_8888.
        val result = Bitmap.createBitmap(size, size, source.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radius = size / 2f
        Canvas(result).drawCircle(radius, radius, radius, paint)
        // createBitmap can return the source itself when it is already square, so the crop is
        // recycled only when it is a separate bitmap.
        if (square != source) square.recycle()
        source.recycle()
        return result
    }

    override fun key() = "circle"
}
