/*
 * Clips a RelativeLayout, including its background and children, to a rounded rectangle.
 * onSizeChanged rebuilds the shared path from the new bounds. Both draw and dispatchDraw then clip
 * the canvas to that path between a save and a restore.
 */
package com.calvomex.app.core.utils.lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.core.extensions.dpToPx

class RoundedRelativeLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * This value is read only when the path is rebuilt, so a new value shows after the next size
     * change.
     */
    var cornerRadius = context.dpToPx(24f)
    lateinit var rectF: RectF
    val path = Path()

    override fun dispatchDraw(canvas: Canvas) {
        val count = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }

    /**
     * Clipping here as well covers the background, which draw paints before it dispatches to the
     * children.
     */
    override fun draw(canvas: Canvas) {
        val count = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(count)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
        updateClipPath()
    }

    private fun updateClipPath() {
        path.reset()
        path.addRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        path.close()
    }
}
