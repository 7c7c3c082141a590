/*
 * Draws a rounded card with a header row and, under it, content supplied by the caller. There is
 * also a tappable text row with a divider above it, for use inside such a card. In the header, the
 * flags isNotLast and isSelectedBorderNeeded together decide whether the row can be clicked, which
 * trailing icon is shown, and whether customWidget is drawn. Colours, corner radius and padding
 * all come from resources.
 */
package app.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.TextStyles
import coil.compose.rememberAsyncImagePainter
import com.calvomex.app.R.drawable as Drawables
import com.calvomex.app.R.drawable as IconResources
import com.calvomex.app.R.dimen as ShapeTokens
import com.calvomex.app.R

@Composable
fun AvailabilityCardView(
    leftIcon: Int? = null,
    leftIconColor: Int? = null,
    rightIcon: Int? = null,
    titleText: AnnotatedString,
    modifier: Modifier = Modifier,
    onCardClick: () -> Unit = {},
    altTextStyle: Boolean = true,
    isNotLast: Boolean = false,
    isSelectedBorderNeeded: Boolean = false,
    type: Int = R.color.cardBackground,
    iconPadding: Dp = 12.dp,
    callerOnClick: () -> Unit = {},
    additionalWidget: @Composable () -> Unit = {},
    customWidget: @Composable () -> Unit = {},
) {
    // type is a colour resource id, and it fills the rounded background of the whole card.
    val cardBackground = colorResource(id = type)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(cardBackground, shape = RoundedCornerShape(dimensionResource(id = ShapeTokens.cardCorner))),
    ) {
        Column {
            // Only the top corners are rounded when isSelectedBorderNeeded is set
            val rowShape = if (isSelectedBorderNeeded) {
                RoundedCornerShape(
                    topStart = dimensionResource(id = ShapeTokens.cardCorner),
                    topEnd = dimensionResource(id = ShapeTokens.cardCorner),
                )
            } else {
                // Here all four corners are rounded, which matches the rounded background of the
                // outer Box.
                RoundedCornerShape(dimensionResource(id = ShapeTokens.cardCorner))
            }
            // clip comes before clickable, so the ripple stays inside rowShape. The row can only
            // be clicked when isNotLast is true. When it is false, tapping the row does nothing,
            // but the trailing button still works.
            Row(
                modifier = Modifier
                    .clip(rowShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = androidx.compose.material.ripple(color = colorResource(id = R.color.rippleColor)),
                        enabled = isNotLast,
                        onClick = callerOnClick,
                    )
                    .padding(dimensionResource(id = ShapeTokens.contentPadding)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // leftIcon is a drawable resource id. If leftIconColor is null, the tint falls
                // back to contentColor.
                leftIcon?.let {
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        tint = colorResource(id = leftIconColor ?: R.color.contentColor)
                    )
                }
                // rightIcon is given to Coil as the model and loaded asynchronously. Its size
                // comes from iconPadding, which is 12.dp by default.
                rightIcon?.let {
                    Image(
                        painter = rememberAsyncImagePainter(model = it),
                        contentDescription = "",
                        modifier = Modifier.size(iconPadding)
                    )
                }

                // weight(1f) gives the title all the width that is left, which pushes the trailing
                // button to the end of the row.
                Text(
                    text = titleText,
                    style = if (altTextStyle) TextStyles.altStyle else TextStyles.regularStyle,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f),
                )
                // The button always calls onCardClick. It calls callerOnClick first only when
                // isNotLast is true, the same condition that enables clicks on the row.
                IconButton(
                    onClick = {
                        if (isNotLast) callerOnClick()
                        onCardClick()
                    },
                    modifier = Modifier.size(18.dp)
                ) {
                    Icon(
                        painter = painterResource(
                            id = if (isNotLast) {
                                // For example, isNotLast true with isSelectedBorderNeeded true
                                // shows expanded, and isNotLast true with isSelectedBorderNeeded
                                // false shows collapsed. When isNotLast is false, forward is shown
                                // whatever the other flag is.
                                if (isSelectedBorderNeeded) IconResources.expanded else IconResources.collapsed
                            } else {
                                IconResources.forward
                            }
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(18.dp),
                        tint = colorResource(id = R.color.iconTint)
                    )
                }
            }
            // additionalWidget is drawn under the header row in every case.
            additionalWidget()
            // customWidget is drawn unless isNotLast is true and isSelectedBorderNeeded is false
            // at the same time. When isSelectedBorderNeeded is set, the header has square bottom
            // corners, so this content continues the card below it.
            if (!isNotLast || isSelectedBorderNeeded)
                customWidget()
        }
    }
}

/**
 * Shows text in a row that can be tapped as a whole, with horizontal padding taken from
 * contentPadding.
 */
@Composable
fun AvailabilityCardViewItem(text: String, onClick: () -> Unit) {
    Box(modifier = Modifier
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = androidx.compose.material.ripple(color = colorResource(id = R.color.rippleColor)),
            onClick = onClick,
        )
        .padding(horizontal = dimensionResource(id = ShapeTokens.contentPadding))) {
        // Divider and Text are both children of a Box, so they stack from the top start instead of
        // being laid out in a column. The divider sits at the top edge, and the vertical padding
        // on the text keeps it below the divider.
        Divider(
            color = colorResource(id = R.color.dividerColor),
            thickness = 1.dp
        )
        // This takes altStyle and replaces its colour with contentColor.
        Text(
            text = text,
            style = TextStyles.altStyle.copy(color = colorResource(R.color.contentColor)),
            modifier = Modifier.padding(vertical = dimensionResource(id = ShapeTokens.contentPadding))
        )
    }
}
