/*
 * Lays out a titled column of filter options, with one FilterItemView row per entry in items. It
 * forwards each row's change straight to onItemChanged and keeps no selection of its own.
 */
package app.ui.filteritem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R
import app.ui.TextStyles
import app.util.pair.TitledValue

@Composable
fun <T> FilterItemsView(
    title: String,
    items: List<TitledValue<T>>,
    selected: List<TitledValue<T>>?,
    onItemChanged: (TitledValue<T>, Boolean) -> Unit,
) {
    Column(
        modifier = Modifier.padding(dimensionResource(R.dimen.filter_items_padding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            text = title,
            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
            style = TextStyles.title(),
        )

        // Rows follow the order of items, and entries in selected that match no item produce no
        // row.
        items.forEach {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.Top,
            ) {
                // Matching is by value, not title: with selected values [1, 3] and items valued 1,
                // 2, 3, the rows start checked, unchecked, checked, and a null selected leaves
                // every row unchecked.
                val checked = selected?.map { e -> e.value }?.contains(it.value) ?: false
                FilterItemView(item = it, label = it.title, checked = checked, onChanged = onItemChanged)
            }
        }
    }
}
