/*
 * One function starts the shimmer at full opacity and shows the view. The other stops it and fades
 * it out over 300 ms, then hides it.
 */
package app.core.extensions

import android.view.animation.AccelerateInterpolator
import com.facebook.shimmer.ShimmerFrameLayout

fun ShimmerFrameLayout.stopAndShow() {
    startShimmer()
    alpha = 1f
    show()
}

fun ShimmerFrameLayout.stopAndHide() {
    stopShimmer()
    animate()
        .alpha(0f)
        .setDuration(300L)
        .setInterpolator(AccelerateInterpolator())
        .withEndAction { hide() }
        .start()
}
