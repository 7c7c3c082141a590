package app.core.extensions

import android.view.animation.AccelerateInterpolator
import com.facebook.shimmer.ShimmerFrameLayout

fun ShimmerFrameLayout.stopAndShow() {
    c()
    // Undoes the zero alpha a previous stopAndHide fade leaves.
    alpha = 1f
    show()
}

fun ShimmerFrameLayout.stopAndHide() {
    d()
    animate()
        .alpha(0f)
        .setDuration(300L)
        .setInterpolator(AccelerateInterpolator())
        .withEndAction { hide() }
        .start()
}
