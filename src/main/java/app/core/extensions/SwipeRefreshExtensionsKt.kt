/*
 * Lets a plain Kotlin lambda serve as the refresh listener.
 */
package app.core.extensions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

fun SwipeRefreshLayout.setOnRefresh(l: () -> Unit) {
    setOnRefreshListener(l)
}
