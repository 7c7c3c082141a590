/*
 * Shows one filter option as a switch followed by a clickable label, and both of them toggle a
 * single local checked flag. The flag is seeded from checked on first composition and then kept by
 * remember. The caller learns of changes only through onChanged, which gets the item and the new
 * value before the local flag is updated.
 */
package app.ui.filteritem

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.calvomex.app.R
import app.ui.TextStyles

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> FilterItemView(
    item: T,
    label: String,
    checked: Boolean = false,
    onChanged: (T, Boolean) -> Unit
) {
    // This state is not keyed on checked, so a different checked value passed on a later
    // recomposition leaves it as it is.
    val checkedState = remember { mutableStateOf<Boolean>(checked) }
    Row(
        modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = dimensionResource(R.dimen.filter_item_padding_end), bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Drop the minimum touch target around the switch
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            Switch(
                checked = checkedState.value,
                onCheckedChange = {
                    onChanged(item, !checkedState.value)
                    checkedState.value = it
                },
                colors = SwitchDefaults.colors(
                    checkedTrackColor = colorResource(R.color.filter_switch_checked),
                    checkedThumbColor = colorResource(R.color.filter_switch_checked),
                )
            )
        }

        ClickableText(
            text = AnnotatedString(label),
            modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            style = TextStyles.regularStyle
        ) {
            // Tapping the label toggles exactly like the switch, so either control flips the flag
            // once per tap.
            onChanged(item, !checkedState.value)
            checkedState.value = !checkedState.value
        }

    }
}
