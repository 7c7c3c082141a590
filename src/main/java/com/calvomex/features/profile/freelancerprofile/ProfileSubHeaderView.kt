/*
 * Shows a row of up to three tappable stats for a freelancer profile: an achievement status, the
 * daily rate and the experience level. Each stat is a clipped Column with a ripple, and tapping it
 * calls one of the caller's callbacks, so the caller handles all navigation. The composable keeps
 * no state of its own beyond the remembered interaction sources. Weighted spacers split the row's
 * spare width into equal gaps, and profile.isVerticalStrategy decides whether the first stat
 * appears at all.
 */
package com.calvomex.features.profile.freelancerprofile

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.dp
import app.core.extensions.formatCurrency
import app.ui.TextStyles
import com.calvomex.api.models.Profile
import com.calvomex.app.core.data.models.extensions.profile.getDrawable
import com.calvomex.app.core.data.models.extensions.profile.getLabel
import com.calvomex.app.core.data.models.extensions.profile.getTypeLabel
import com.calvomex.app.core.data.models.extensions.profile.isVerticalStrategy
import com.calvomex.app.R

/**
 * The context parameter is passed to the getTypeLabel and getLabel extensions to resolve label
 * text. The modifier parameter applies only to the outer Row, not to the individual stat blocks.
 */
@Composable
fun ProfileSubHeaderView(
    context: Context,
    profile: Profile,
    achievements: FreelancerProfileViewModel.ProfileAchievementsViewState,
    onSuperMalterClick: () -> Unit,
    onDailyRateClick: () -> Unit,
    onExperienceLevelClick: () -> Unit,
    modifier: Modifier = Modifier,
){
    Row (
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically){

        // Hiding this block also drops its leading spacer. With the block shown there are four
        // spacers of weight 1f, so each gap takes a quarter of the spare width. With it hidden,
        // the spacers at 83, 110 and 137 each take a third.
        if(!profile.isVerticalStrategy) {
            Spacer(modifier = Modifier.weight(1f))
            // Each block remembers its own MutableInteractionSource, so pressing one block never
            // shows the pressed ripple on another. The clip comes before clickable, so the ripple
            // stays inside the rounded corners. The padding comes after clickable, so the 8.dp
            // inset is part of the touch target.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius)))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
                        onClick = { onSuperMalterClick() }
                    )
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // Copying status into a local val lets the null check smart-cast it, so
                // getDrawable and getTypeLabel can be called on a non-null value.
                val status = achievements.status
                // When status is null, the icon and value line are skipped and only the label
                // below is drawn. This block is then shorter than the other two, and the row's
                // vertical centering keeps it aligned.
                if (status != null) {
                    Image(
                        modifier = Modifier
                            .padding(bottom = 4.dp)
                            .size(24.dp),
                        painter = painterResource(id = status.getDrawable()),
                        contentDescription = ""
                    )
                    Text(text = status.getTypeLabel(context), style = TextStyles.getModeratBold14())
                }
                // The label is drawn whether or not a status exists, so the block stays tappable
                // even without an achievement.
                Text(
                    text = stringResource(R.string.super_malter_label),
                    style = TextStyles.getModerat14().copy(color = colorResource(id = R.color.text_secondary)),
                )
            }
        }

        Spacer(modifier = Modifier.weight(1f))

        // onDailyRateClick is passed directly rather than wrapped in a lambda as the other two
        // blocks do. Either form calls the callback once per tap.
        Column(modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius)))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
                onClick = onDailyRateClick
            )
            .padding(8.dp), verticalArrangement = Arrangement.Top){
            Icon(painter = painterResource(id = R.drawable.ic_daily_rate),
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .size(24.dp),
                contentDescription = "",
                tint = colorResource(id = R.color.icon_tint)
            )
            Text(
                text = profile.price.toDouble().formatCurrency(profile.currencyCode),
                style = TextStyles.getModeratBold14()
            )
            Text(
                text = stringResource(R.string.daily_rate_label),
                style = TextStyles.getModerat14().copy(color = colorResource(id = R.color.text_secondary)),
            )
        }

        Spacer(modifier = Modifier.weight(1f))


        Column(modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius)))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
                onClick = { onExperienceLevelClick() }
            )
            .padding(8.dp), verticalArrangement = Arrangement.Top){
            Icon(painter = painterResource(id = R.drawable.ic_experience_level),
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .size(24.dp),
                contentDescription = "",
                tint = colorResource(id = R.color.icon_tint)
            )
            // The level text is resolved through the context-based getLabel extension on
            // experienceLevel.
            Text(text = profile.experienceLevel.getLabel(context),
                style = TextStyles.getModeratBold14()
            )
            Text(
                text = stringResource(R.string.experience_level_label),
                style = TextStyles.getModerat14().copy(color = colorResource(id = R.color.text_secondary)),
            )
        }

        // This trailing spacer mirrors the leading one, so the outer gaps match the gaps between
        // blocks and the group sits centered in the row.
        Spacer(modifier = Modifier.weight(1f))

    }
}
