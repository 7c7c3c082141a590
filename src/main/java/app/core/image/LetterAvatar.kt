package app.core.image

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * Draws letters (initials) in white on a disc of the given color, ringed by a darker border.
 * Built once with its sizes and font, then asked for a drawable per text and color.
 */
class LetterAvatar private constructor(private val builder: Builder) {

    /** [fontSize] in pixels, kept between a third and a half of the drawn size, so the letters stay inside and readable. */
    fun drawable(text: String?, color: Int, fontSize: Int): Drawable = LetterDrawable(text.orEmpty(), color, fontSize)

    private inner class LetterDrawable(val text: String, val color: Int, val fontSize: Int) : Drawable() {
        private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            this.color = Color.rgb(Color.red(color) * 9 / 10, Color.green(color) * 9 / 10, Color.blue(color) * 9 / 10)
        }
        private val letters = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textAlign = Paint.Align.CENTER
            typeface = builder.font
        }

        override fun draw(canvas: Canvas) {
            val r = bounds
            val size = minOf(r.width(), r.height()).toFloat()
            val strokeWidth = minOf(builder.borderWidth.toFloat(), size / 10)
            if (builder.round) {
                canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), size / 2, fill)
                border.strokeWidth = strokeWidth
                if (strokeWidth > 0) canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), (size - strokeWidth) / 2, border)
            } else {
                canvas.drawRect(r, fill)
            }
            letters.textSize = minOf(fontSize.toFloat(), size / 2).coerceAtLeast(size / 3)
            // Letters wider than the disc (a whole name) shrink until they fit inside it.
            val width = letters.measureText(text)
            if (width > size * 0.8f) letters.textSize *= size * 0.8f / width
            canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (letters.descent() + letters.ascent()) / 2, letters)
        }

        override fun getIntrinsicWidth() = builder.width
        override fun getIntrinsicHeight() = builder.height
        override fun setAlpha(alpha: Int) { fill.alpha = alpha; letters.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { fill.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }

    class Builder internal constructor() {
        internal var round = false
        internal var width = -1
        internal var height = -1
        internal var borderWidth = 0
        internal var font: Typeface = Typeface.DEFAULT

        fun round() = apply { round = true }
        fun width(px: Int) = apply { width = px }
        fun height(px: Int) = apply { height = px }
        fun borderWidth(px: Int) = apply { borderWidth = px }
        fun font(typeface: Typeface) = apply { font = typeface }
        fun build() = LetterAvatar(this)
    }

    companion object {
        fun builder() = Builder()
    }
}
