/*
 * Scrolls the view to the content's measured height after 100 ms, either animated or at once.
 */
package app.core.extensions

import android.view.View
import androidx.core.widget.NestedScrollView

fun NestedScrollView.moveScrollToBottom(
    contentLayout: View,
    smooth: Boolean,
) {
    if (smooth) {
        // The height is read when the runnable runs, not when this is called.
        postDelayed(
            { smoothScrollTo(0, contentLayout.measuredHeight) },
            SCROLL_DELAY_MS
        )
    } else {
        postDelayed(
            { scrollTo(0, contentLayout.measuredHeight) },
            SCROLL_DELAY_MS
        )
    }
}

const val SCROLL_DELAY_MS = 100L
