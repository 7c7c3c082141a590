package vectortext

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

/**
 * The compound drawables of a TextView and how to draw them (see TextView.applyDrawable): each
 * side takes a drawable or its resource; sizes and padding are given in pixels or as dimension
 * resources; a null tint keeps the drawables' colors.
 */
data class VectorTextViewParams(
    @DimenRes val sizeRes: Int? = null,
    val heightPx: Int? = null,
    @DimenRes val heightRes: Int? = null,
    val widthPx: Int? = null,
    @DimenRes val widthRes: Int? = null,
    @ColorInt val tintColor: Int? = null,
    val topDrawable: Drawable? = null,
    @DrawableRes val topDrawableRes: Int? = null,
    val startDrawable: Drawable? = null,
    @DrawableRes val startDrawableRes: Int? = null,
    val endDrawable: Drawable? = null,
    @DrawableRes val endDrawableRes: Int? = null,
    val bottomDrawable: Drawable? = null,
    @DrawableRes val bottomDrawableRes: Int? = null,
    val isRtl: Boolean = false,
    val drawablePaddingPx: Int? = null,
    @DimenRes val drawablePaddingRes: Int? = null,
)
