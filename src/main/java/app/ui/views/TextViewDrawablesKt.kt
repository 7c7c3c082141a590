/*
 * Sets up to four compound drawables on a TextView from VectorTextViewParams. Each side prefers a
 * ready drawable and otherwise loads its resource through AppCompatResources, then resizes and
 * tints it. A size is taken from an explicit pixel value first, then its own dimension resource,
 * then the shared sizeRes. In right-to-left layouts the start and end drawables swap into the
 * right and left slots.
 */
package app.ui.views

import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import vectortext.VectorTextViewParams

fun TextView.applyDrawable(vectorTextViewParams: VectorTextViewParams) {
    // If only sizeRes is set, both sides come from it and the icon is square. If only a height is
    // known, the width stays null and resize returns the drawable unchanged.
    val heightPx: Int? = vectorTextViewParams.heightPx
        ?: vectorTextViewParams.heightRes?.let { context.resources.getDimensionPixelSize(it) }
        ?: vectorTextViewParams.sizeRes?.let { context.resources.getDimensionPixelSize(it) }

    val widthPx = vectorTextViewParams.widthPx
        ?: vectorTextViewParams.widthRes?.let { context.resources.getDimensionPixelSize(it) }
        ?: vectorTextViewParams.sizeRes?.let { context.resources.getDimensionPixelSize(it) }

    val tint = vectorTextViewParams.tintColor

    val topDrawable = (vectorTextViewParams.topDrawable
        ?: vectorTextViewParams.topDrawableRes?.let { AppCompatResources.getDrawable(context, it) })
        ?.resize(context, widthPx, heightPx)
        ?.tint(tint)

    val startDrawable = (vectorTextViewParams.startDrawable
        ?: vectorTextViewParams.startDrawableRes?.let { AppCompatResources.getDrawable(context, it) })
        ?.resize(context, widthPx, heightPx)
        ?.tint(tint)

    val endDrawable = (vectorTextViewParams.endDrawable
        ?: vectorTextViewParams.endDrawableRes?.let { AppCompatResources.getDrawable(context, it) })
        ?.resize(context, widthPx, heightPx)
        ?.tint(tint)

    val bottomDrawable = (vectorTextViewParams.bottomDrawable
        ?: vectorTextViewParams.bottomDrawableRes?.let { AppCompatResources.getDrawable(context, it) })
        ?.resize(context, widthPx, heightPx)
        ?.tint(tint)

    if (vectorTextViewParams.isRtl) {
        // The arguments are left, top, right, bottom, so in RTL the end drawable sits on the left.
        setCompoundDrawablesWithIntrinsicBounds(endDrawable, topDrawable, startDrawable, bottomDrawable)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable)
    }

    // A pixel padding wins over a resource. With neither, the view's existing padding is kept.
    vectorTextViewParams.drawablePaddingPx?.let { compoundDrawablePadding = it }
        ?: vectorTextViewParams.drawablePaddingRes?.let { compoundDrawablePadding = context.resources.getDimensionPixelSize(it) }
}
