/*
 * A private scroll-change callback for NestedScrollView that ignores the view and both the old and
 * new positions.
 */
package ui.components

import androidx.core.widget.NestedScrollView

private object NestedScrollNoOpListener : (
    NestedScrollView,
    Int,
    Int,
    Int,
    Int
) -> Unit {
    override fun invoke(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) = Unit
}
