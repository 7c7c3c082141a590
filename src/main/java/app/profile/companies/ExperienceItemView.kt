/*
 * Renders one profile work-experience entry as a rounded, bordered card, and a tap anywhere on the
 * card passes that same ProfileExperience to onEditItemClick. ExperienceItemView draws the card
 * and stacks two rows. ExperienceMainDetails sits on top with the title, company and date range.
 * ExperienceDescription sits below with the description or a placeholder. Each row ends in a small
 * trailing icon. The helpers only read the experience they receive, and the one remembered value
 * is the click's interaction source.
 */
package app.profile.companies

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.ProfileExperience
import com.calvomex.app.R
import app.ui.TextStyles
import unnamed.formatDate

// Shows the description, or a placeholder row when it is missing.
@Composable
private fun ExperienceDescription(
    experience: ProfileExperience,
    modifier: Modifier
) {
    Row {
        // The weighted Box takes whatever width the fixed 16dp trailing icon leaves, so long
        // descriptions wrap beside the icon instead of pushing it off the row.
        Box(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.content_padding),
                    end = dimensionResource(R.dimen.content_padding)
                )
                .weight(1f)
        ) {
            // Null and empty descriptions are treated alike, so both show the tinted icon and
            // placeholder string.
            if (experience.description.isNullOrEmpty()) {
                Row {
                    Icon(
                        painterResource(R.drawable.ic_empty_description),
                        modifier = Modifier.padding(end = 9.dp),
                        contentDescription = "",
                        tint = colorResource(R.color.placeholder_text)
                    )
                    Text(
                        text = stringResource(R.string.experience_empty_description),
                        style = TextStyles.body().copy(color = colorResource(R.color.placeholder_text))
                    )
                }
            } else {
                // The !! cannot throw here because isNullOrEmpty returned false. Long text is cut
                // at four lines with an ellipsis.
                Text(
                    text = experience.description!!,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    style = TextStyles.body()
                )
            }
        }

        // The caller's modifier is chained after size and bottom alignment, so it only affects
        // this icon, which lines up with the bottom of the description area.
        Icon(
            painterResource(R.drawable.ic_description_trailing),
            modifier = Modifier.size(16.dp).align(Alignment.Bottom).then(modifier),
            contentDescription = "",
            tint = colorResource(R.color.icon_tint)
        )
    }
}

/**
 * The public modifier parameter does not style the card. It is forwarded to the description's
 * trailing icon, while the card always fills the available width.
 */
@Composable
public fun ExperienceItemView(
    experience: ProfileExperience,
    onEditItemClick: (ProfileExperience) -> Unit,
    modifier: Modifier = Modifier
){
    // Modifier order matters here. Background and border paint the rounded shape, and clip then
    // keeps the ripple inside the rounded corners. Padding comes after clickable, so the padded
    // margin is tappable too.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(R.color.card_background),
                RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius))
            )
            .border(
                dimensionResource(R.dimen.card_border_width),
                colorResource(R.color.card_border),
                RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius))
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = androidx.compose.material.ripple(color = colorResource(R.color.card_ripple)),
                onClick = { onEditItemClick(experience) }
            )
            .padding(dimensionResource(R.dimen.content_padding))
    ) {
        Column {
            // This Column-scope weight is handed down and placed ahead of the inner Column's own
            // weight(1f) in ExperienceMainDetails.
            ExperienceMainDetails(experience = experience, modifier = Modifier.weight(1f))
            ExperienceDescription(experience = experience, modifier = modifier)
        }
    }
}

@Composable
private fun ExperienceMainDetails(
    experience: ProfileExperience,
    modifier: Modifier = Modifier,
) {
    Row {
        // The caller's modifier comes first, then weight and end padding. This lets the text
        // column fill the row up to the trailing icon, with a gap before it.
        Column(
            modifier = modifier.then(
                Modifier
                    .weight(1f)
                    .padding(end = dimensionResource(R.dimen.content_padding))
            )
        ) {
            Text(text = experience.title, style = TextStyles.title())
            Text(
                text = experience.companyName,
                modifier = Modifier.padding(top = 4.dp),
                style = TextStyles.body()
            )

            // The date line shows the start date followed by " - " and then one ending. For a
            // current job the ending is the current-job string. Otherwise it is the formatted
            // endDate, or nothing when endDate is null, which leaves a trailing dash.
            Row(modifier = Modifier.padding(top = 4.dp)) {
                Text(
                    text = experience.startDate.formatDate() + " - ",
                    style = TextStyles.body().copy(color = colorResource(R.color.date_text))
                )
                // currentJob takes precedence, so any endDate is ignored while it is true.
                if (experience.currentJob) {
                    Text(
                        text = stringResource(R.string.experience_current_job),
                        style = TextStyles.body().copy(color = colorResource(R.color.date_text))
                    )
                } else {
                    experience.endDate?.let {
                        Text(
                            text = it.formatDate(),
                            style = TextStyles.body().copy(color = colorResource(R.color.date_text))
                        )
                    }
                }
            }
        }

        // Unlike the description icon, this one takes no caller modifier and keeps the Row's
        // default top alignment, next to the title.
        Icon(
            painterResource(R.drawable.ic_details_trailing),
            modifier = Modifier.size(16.dp),
            contentDescription = "",
            tint = colorResource(R.color.icon_tint)
        )
    }
}
