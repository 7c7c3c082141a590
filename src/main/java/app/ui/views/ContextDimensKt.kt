/*
 * Reads a dimension resource from any Context as a float pixel value.
 */
package app.ui.views

import android.content.Context
import androidx.annotation.DimenRes

fun Context.dimen(@DimenRes id: Int): Float = resources.getDimension(id)
