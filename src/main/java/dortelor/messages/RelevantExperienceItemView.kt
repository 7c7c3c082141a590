/*
 * Draws one relevant project experience as a bordered card with two parts: a header showing role,
 * client and a date range next to an edit button, and below it the responsibility text next to a
 * delete button. The view keeps no state and redraws from the request object it receives. Each
 * button passes that same object to the matching caller callback, so the caller decides what
 * editing or removal means.
 */
package dortelor.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.RelevantProjectExperienceRequest
import com.calvomex.app.R.color as ColorTokens
import com.calvomex.app.R.dimen as DimensionTokens
import com.calvomex.app.R.string as StringTokens
import app.ui.TextStyles
import unnamed.formatDate

/**
 * Both callbacks receive the whole request object rather than a position, so the caller must
 * locate the matching entry in its own list.
 */
@Composable
fun RelevantExperienceItemView(
    relevantExperience: RelevantProjectExperienceRequest,
    onEditItemClick: (RelevantProjectExperienceRequest) -> Unit,
    onRemoveItemClick: (RelevantProjectExperienceRequest) -> Unit
) {
    // Modifier order matters here: the first padding comes before background and border, so the
    // 8dp vertical gap sits outside the card and separates stacked items. Background and border
    // share one rounded shape so the fill matches the outline. The last padding insets content
    // only on the start side, inside the border, because the icon buttons at the end supply their
    // own touch area.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .background(
                color = colorResource(ColorTokens.surface),
                shape = RoundedCornerShape(dimensionResource(DimensionTokens.cornerShape)),
            )
            .border(
                width = dimensionResource(DimensionTokens.borderWidth),
                color = colorResource(ColorTokens.border),
                shape = RoundedCornerShape(dimensionResource(DimensionTokens.cornerShape)),
            )
            .padding(start = dimensionResource(DimensionTokens.spacing))
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The modifier built here adds top spacing and is merged with the detail section's own
            // modifiers. The edit callback is passed by position after the named modifier, which
            // works only because it stays in its declared third position.
            RelevantExperienceMainDetails(
                relevantExperience,
                modifier = Modifier
                    .padding(top = dimensionResource(DimensionTokens.spacing))
                    .weight(weight = 1f),
                onEditItemClick
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the text whatever row width the delete button leaves. Long
                // responsibilities stop at four lines and end with an ellipsis, so a card never
                // grows past that height.
                Text(
                    text = relevantExperience.projectResponsibility,
                    style = TextStyles.getModerat14(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(DimensionTokens.spacing),
                            end = dimensionResource(DimensionTokens.spacing),
                            bottom = dimensionResource(DimensionTokens.spacing),
                        )
                        .weight(weight = 1f),
                )
                // Passes the displayed item back unchanged; the card does nothing else on delete,
                // so it stays on screen until the caller's list changes.
                IconButton(
                    onClick = {
                        onRemoveItemClick.invoke(relevantExperience)
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = null,
                    )
                }
            }
        }
    }

}

/**
 * Header of the card: text on the left, edit button on the right, vertically centred in one row.
 */
@Composable
private fun RelevantExperienceMainDetails(
    relevantExperience: RelevantProjectExperienceRequest,
    modifier: Modifier = Modifier,
    onEditItemClick: (RelevantProjectExperienceRequest) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The caller's modifier is applied first and then extended. Weight 1f lets this column
        // take the width the edit button does not use, and the end padding keeps text away from
        // the button.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier.then(
                Modifier
                    .weight(weight = 1f)
                    .padding(end = dimensionResource(DimensionTokens.spacing))
            )
        ) {
            Text(
                text = relevantExperience.role,
                style = TextStyles.getModeratBold16(),
            )
            Text(
                text = relevantExperience.client,
                style = TextStyles.getModerat14(),
                modifier = Modifier.padding(top = 4.dp)
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(top = 4.dp)
            ) {
                // The start date is always shown and followed by a dash. For example, an entry
                // with no end date reads as the formatted start, a dash, and the localized
                // "present" string.
                Text(
                    text = "${relevantExperience.startDate.formatDate()} - ",
                    style = TextStyles.getModerat14().copy(
                        color = colorResource(ColorTokens.text)
                    ),
                )
                if (relevantExperience.endDate == null) {
                    Text(
                        text = stringResource(StringTokens.present),
                        style = TextStyles.getModerat14().copy(
                            color = colorResource(ColorTokens.text)
                        )
                    )
                } else {
                    // The safe call gives formatDate a non-null value without a forced unwrap,
                    // even though this branch already knows endDate is set.
                    relevantExperience.endDate?.let {
                        Text(
                            text = it.formatDate(),
                            style = TextStyles.getModerat14().copy(
                                color = colorResource(ColorTokens.text)
                            )
                        )
                    }
                }
            }
        }
        // Sends the same request object to the caller for editing. The icon's contentDescription
        // is null, so the button has no spoken label.
        IconButton(
            onClick = {
                onEditItemClick.invoke(relevantExperience)
            }
        ) {
            Icon(
                imageVector = Icons.Default.Edit,
                contentDescription = null,
            )
        }
    }
}
