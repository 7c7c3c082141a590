/*
 * Builds a vertical checklist. It inflates a container layout, then adds one CheckListItemView per
 * item in list order, and every row shares the same enabled flag and click callback.
 * positionLastItemchecked reads those child views back to find the last filled row.
 */
package checklist

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.view.children

import com.calvomex.app.R.layout as LayoutIds
import com.calvomex.app.R.id as ViewIds

class CheckListView(
    context: Context,
    private val items: List<CheckListItem>,
    enabled: Boolean,
    onItemClicked: (CheckListItem) -> Unit
) : RelativeLayout(context) {
    var listItems: LinearLayout

    /** Y position of the last checked item, or 0 when none is checked. */
    val positionLastItemchecked: Float
        get() = listItems.children
            .filterIsInstance<CheckListItemView>()
            .lastOrNull { it.item.filled }
            ?.y ?: 0f

    init {
        inflate(context, LayoutIds.viewCheckList, this)
        listItems = findViewById(ViewIds.listItems)

        // Every row except the last shows a divider. For example, with three items, indexes 0 and
        // 1 get a divider and index 2 does not.
        items.forEachIndexed { index, it ->
            listItems.addView(
                CheckListItemView(
                    context = context,
                    enabled = enabled,
                    onItemClicked = onItemClicked,
                    item = it,
                    showDivider = items.size - 1 != index
                )
            )
        }
    }
}
