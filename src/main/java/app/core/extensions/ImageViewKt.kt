/*
 * Pops an image view in by scaling it up from zero over 200 ms.
 */
package app.core.extensions

import android.widget.ImageView

fun ImageView.animateScaleIn() {
    this.scaleX = 0.0f
    this.scaleY = 0.0f
    this.show()
    this.animate().scaleX(1.0f).scaleY(1.0f)
        .setDuration(200)
}
