/*
 * Draws a vertical list of selectable rows, each with a check icon, a title, an optional subtitle
 * and an optional extra composable shown only while the row is checked. CheckBoxLayout walks the
 * items, works out each row's checked state from the caller's selection, finds the row's extra by
 * tag and hands everything to CheckBoxItemLayout. CheckBoxItemLayout picks the drawable and colors
 * from its flags, animates the icon when a row becomes checked, and reports taps back through
 * onChanged with the flipped state. The caller owns the selection: these functions only read
 * selectedItems and never change it themselves.
 */
package ui.checkbox

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R.dimen as ColorResources
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.drawable as Drawables
import com.calvomex.app.R.dimen as ShapeTokens
import app.ui.TextStyles
import ui.components.CheckBoxItem

@Composable
fun <T : Any> CheckBoxLayout(
    items: List<CheckBoxItem<T>>,
    selectedItems: List<CheckBoxItem<T>>?,
    onItemChanged: (CheckBoxItem<T>, Boolean) -> Unit,
    round: Boolean = false,
    highlighted: Boolean = false,
    dimmed: Boolean = false,
    showCount: Boolean = false,
    extraAfter: Boolean = true,
    extras: List<CheckBoxExtraComposable> = emptyList(),
    disabled: Boolean = false,
    showIcon: Boolean = true,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEach { item ->
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                val title = item.title
                val description = item.description
                // Rows are matched by data equality, not by item identity, so a different
                // CheckBoxItem with equal data also counts as checked; a null selection leaves
                // every row unchecked.
                val checked = selectedItems?.map { it.data }?.contains(item.data)
                    ?: false
                val icon = item.icon
                // Only the first extra with a matching tag is used; with no match, an empty
                // composable is passed below.
                val extra = extras.find { e -> e.tag == item.tag }
                // Keyed on onItemChanged, so the wrapper lambda is rebuilt only when the caller
                // passes a new callback instance.
                val onChanged = remember(onItemChanged) {
                    { data: CheckBoxItem<T>, selection: Boolean -> onItemChanged(data, selection) }
                }
                // Arguments are positional, so item.icon fills the count parameter, which is drawn
                // as a painter resource only when showCount is true.
                CheckBoxItemLayout(
                    title,
                    description,
                    onChanged,
                    item,
                    checked,
                    round,
                    highlighted,
                    dimmed,
                    showIcon,
                    showCount,
                    icon,
                    extraAfter,
                    disabled,
                    extra?.composable ?: {})
            }

            // The 12dp gap follows every highlighted row, the last one included.
            if (highlighted) {
                Spacer(modifier = Modifier.height(12.dp))
            }

        }

    }
}

@Composable
fun <T> CheckBoxItemLayout(
    title: String,
    subtitle: String,
    onChanged: (item: T, selection: Boolean) -> Unit,
    data: T,
    checked: Boolean = false,
    round: Boolean = false,
    highlighted: Boolean = false,
    dimmed: Boolean = false,
    showIcon: Boolean = true,
    showCount: Boolean = false,
    count: Int? = null,
    extraAfter: Boolean = true,
    disabled: Boolean = false,
    extra: @Composable () -> Unit = { },
) {
    // Holds the animation target and is reset from checked on every recomposition.
    val anim = remember { mutableFloatStateOf(0F) }

    if (checked) {
        anim.floatValue = 1F
    } else {
        anim.floatValue = 0F
    }

    // Scale of the check icon, grows from 0 to 1 when the item gets checked
    val animated: Float by animateFloatAsState(
        targetValue = anim.floatValue,
        animationSpec = tween(200), label = ""
    )

    // A checked item uses the same checked drawable whether or not it is disabled; disabled only
    // changes the unchecked look, e.g. round=false, disabled=true, checked=false gives
    // squareUncheckedDisabled.
    val imageResource: Int = if (round) {
        if (disabled) {
            if (checked) Drawables.roundChecked else Drawables.roundUncheckedDisabled
        } else {
            if (checked) Drawables.roundChecked else Drawables.roundUnchecked
        }
    } else {
        if (disabled) {
            if (checked) Drawables.squareChecked else Drawables.squareUncheckedDisabled
        } else {
            if (checked) Drawables.squareChecked else Drawables.squareUnchecked
        }
    }
    // Despite its name this is the box background: a checked but dimmed item keeps the default
    // color.
    val iconColor =
        if (checked && !dimmed) colorResource(AppAttributes.checkedBackground) else colorResource(AppAttributes.defaultColor)
    // Used as the border color, not for text; without highlighted the border matches the default
    // background color.
    val textColor = if (highlighted) {
        if (checked) colorResource(AppAttributes.highlightedCheckedBorder)
        else colorResource(AppAttributes.highlightedBorder)
    } else {
        colorResource(AppAttributes.defaultColor)
    }

    val interactionSource = remember { MutableInteractionSource() }

    // Clipping before background keeps the fill inside the rounded corners, and indication = null
    // removes the ripple on tap.
    Box(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(dimensionResource(ColorResources.cornerRadius)))
        .background(iconColor)
        .clickable(interactionSource = interactionSource, indication = null) {
            // Disabled rows ignore taps; the callback gets the requested new state, so the row
            // changes only after the caller updates the selection.
            if (!disabled) {
                onChanged(data, !checked)
            }
        }
        .border(
            dimensionResource(ShapeTokens.borderWidth),
            textColor,
            RoundedCornerShape(dimensionResource(ShapeTokens.borderCornerRadius))
        )

    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(ShapeTokens.contentPadding))
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Scale follows the animation only while checked, so checking grows the icon from
                // 0 to 1 over 200 ms while unchecking snaps back to full size; a row already
                // checked on first composition starts at 1 because animateFloatAsState begins at
                // its first target.
                if (showIcon) {
                    Image(
                        painter = painterResource(imageResource),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 8.dp,
                                bottom = 0.dp
                            )
                            .scale(
                                if (checked) animated else 1.0f
                            )
                    )
                }

                if (showCount) {
                    // A null count draws nothing even when showCount is true.
                    count?.let {
                        Image(
                            painter = painterResource(it),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 8.dp)
                        )
                    }
                }

                Column {
                    // Texts of a disabled item are drawn half transparent
                    if (checked) {
                        // Checked titles use the strong body style, unchecked titles the regular
                        // style.
                        Text(
                            text = title,
                            modifier = Modifier.alpha(if (disabled) 0.5f else 1.0f),
                            color = colorResource(id = AppAttributes.titleText),
                            style = TextStyles.bodyStrong()
                        )
                    } else {
                        Text(
                            text = title,
                            modifier = Modifier.alpha(if (disabled) 0.5f else 1.0f),
                            color = colorResource(id = AppAttributes.titleText),
                            style = TextStyles.regularStyle
                        )
                    }
                    // An empty subtitle adds no line at all.
                    if (subtitle.isNotEmpty()) {
                        Text(
                            text = subtitle,
                            modifier = Modifier.alpha(if (disabled) 0.5f else 1.0f),
                            color = colorResource(id = AppAttributes.subtitleText),
                            style = TextStyles.regularStyle
                        )
                    }
                    // With extraAfter false the extra sits inside the text column beside the icon;
                    // otherwise it is drawn below the whole row.
                    if (checked && !extraAfter) {
                        extra()
                    }
                }

            }
            // Exactly one of the two extra placements can fire, and neither does for an unchecked
            // row.
            if (checked && extraAfter) {
                extra()
            }
        }
    }
}
