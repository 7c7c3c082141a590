/*
 * Draws one row of a profile-completion checklist, and picks one of two layouts from the item's
 * completion flag. A completed item is a plain, non-clickable card with a check mark and its
 * title. A "completed" heading appears above it only when the item is flagged as the first
 * completed one, so the rows of a list read as a grouped section. A pending item is a bordered,
 * clickable card with an icon, title and description, plus an optional action button and an
 * optional skills progress bar. The card tap and the button both pass the same item to
 * onItemClicked, so the caller cannot tell which one was tapped.
 */
package com.calvomex.features.profile.completion

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.JoyButtonStyle
import app.ui.DialogButton
import app.ui.TextStyles
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.dimen as Dimens
import com.calvomex.app.R.drawable as Drawables

/**
 * The function stores no state of its own beyond a remembered interaction source; every visible
 * value comes from item, so the caller must pass a new item to change what is shown.
 */
@Composable
fun CompleteProfileItemView(
    item: CompletionCheckListViewModel.CompletionItem,
    onItemClicked: (CompletionCheckListViewModel.CompletionItem) -> Unit,
) {
    // This branch adds no clickable modifier, so taps on a completed item never reach
    // onItemClicked.
    if (item.isCompleted) {
        Column {
            // The heading depends only on this flag: if several items set it, the heading repeats
            // above each of them, and if none do, completed items appear without any heading.
            if (item.firstItemCompleted) {
                Text(
                    text = stringResource(AppStrings.completed),
                    modifier = Modifier.padding(vertical = dimensionResource(Dimens.spacing)),
                    style = TextStyles.headline(),
                )
            }

            // The padding comes before fillMaxWidth and background, so the 8dp gap between rows
            // lies outside the painted card instead of inside it.
            Box(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .fillMaxWidth()
                    .background(
                        color = colorResource(AppAttributes.completedBackground),
                        shape = RoundedCornerShape(dimensionResource(Dimens.cornerRadius)),
                    ),
            ) {
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(Dimens.cornerRadius)))
                        .padding(dimensionResource(Dimens.spacing)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The check icon has a fixed size of 22dp and is not tinted, so it keeps the
                    // drawable's own colours, unlike the tinted icons in the pending layout.
                    Image(
                        painter = painterResource(Drawables.check),
                        contentDescription = "",
                        modifier = Modifier.size(22.dp),
                    )

                    Column(
                        modifier = Modifier.padding(start = dimensionResource(Dimens.spacing)),
                    ) {
                        Text(
                            text = item.title,
                            style = TextStyles.boldStyle,
                        )
                    }
                }
            }
        }
    } else {
        Column {
            // The modifier order matters here. The bottom padding is outside the border, so the
            // gap is not tappable. The border is drawn on the rounded shape, and the clip then
            // bounds both the background and the ripple to the same rounded corners. The
            // remembered interaction source keeps the same instance across recompositions.
            Box(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .fillMaxWidth()
                    .border(
                        width = dimensionResource(Dimens.borderWidth),
                        color = colorResource(AppAttributes.borderColor),
                        shape = RoundedCornerShape(dimensionResource(Dimens.cornerRadius)),
                    )
                    .clip(RoundedCornerShape(dimensionResource(Dimens.cornerRadius)))
                    .background(color = colorResource(AppAttributes.itemBackground))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = androidx.compose.material.ripple(color = colorResource(AppAttributes.rippleColor)),
                        onClick = { onItemClicked(item) },
                    ),
            ) {
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(Dimens.cornerRadius)))
                        .padding(dimensionResource(Dimens.spacing)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The size(42.dp) call sets both dimensions, so the height(42.dp) before it
                    // adds nothing new. The result is a 42dp circle with the 16dp icon centred
                    // inside it.
                    Box(
                        modifier = Modifier
                            .height(42.dp)
                            .size(42.dp)
                            .background(
                                color = colorResource(AppAttributes.completedBackground),
                                shape = CircleShape,
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The icon comes from the item itself, but the tint below recolours it to
                        // one app colour whatever colours the drawable has.
                        Image(
                            painter = painterResource(item.iconResource),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp),
                            colorFilter = ColorFilter.tint(colorResource(AppAttributes.iconTint)),
                        )
                    }

                    // The weight(1f) modifier makes this column take all the width the icon circle
                    // and the chevron leave free, which pushes the chevron to the end of the row.
                    Column(
                        modifier = Modifier
                            .padding(start = dimensionResource(Dimens.spacing))
                            .weight(1f),
                    ) {
                        Text(
                            text = item.title,
                            modifier = Modifier.padding(bottom = 4.dp),
                            style = TextStyles.boldStyle,
                        )

                        Text(
                            text = item.description,
                            color = colorResource(AppAttributes.secondaryText),
                            style = TextStyles.regularStyle,
                        )

                        // The button is shown only when the item has a button title. It is
                        // disabled when btnActivated is false, but the card around it stays
                        // clickable and still calls onItemClicked.
                        item.btnActionTitle?.let { buttonText ->
                            DialogButton(
                                text = buttonText,
                                style = JoyButtonStyle.mainMediumStyle(),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { onItemClicked(item) },
                                enabled = item.btnActivated,
                                contentPadding = PaddingValues(top = 12.dp),
                            )
                        }

                        // The progress row appears only when both counts are non-null; if either
                        // one is missing, nothing is drawn and no space is kept for it.
                        item.currentNbSkills?.let { current ->
                            item.currentSkillsNeeded?.let { total ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Multiplying by 1f makes the division a floating-point one,
                                    // so the bar is not cut down by integer division. For example,
                                    // current 3 and total 5 give 0.6, which fills sixty percent of
                                    // the bar.
                                    LinearProgressIndicator(
                                        progress = current * 1f / total,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .weight(1f)
                                            .height(4.dp),
                                        color = colorResource(AppAttributes.accent),
                                        trackColor = colorResource(AppAttributes.progressTrack),
                                        strokeCap = StrokeCap.Round,
                                    )

                                    // The label shows the raw counts, so the same example reads
                                    // "3/5". The padding keeps it apart from the bar, which fills
                                    // the rest of the row through its weight.
                                    Text(
                                        text = "$current/${total}",
                                        modifier = Modifier.padding(horizontal = 8.dp),
                                        color = colorResource(AppAttributes.secondaryText),
                                        style = TextStyles.caption(),
                                    )
                                }
                            }
                        }
                    }

                    // Items without an action button show a chevron instead
                    if (item.btnActionTitle == null) {
                        // This image is placed after the weighted column, so it sits at the row's
                        // right edge.
                        Image(
                            painter = painterResource(Drawables.chevron),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp),
                            colorFilter = ColorFilter.tint(colorResource(AppAttributes.accent)),
                        )
                    }
                }
            }
        }
    }
}
