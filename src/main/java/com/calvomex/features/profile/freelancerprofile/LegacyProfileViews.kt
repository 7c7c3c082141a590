/*
 * Holds two stateless composables of the profile tab. Both draw only from their parameters and
 * pass every tap to the callbacks they receive. The header lays out the photo and name row, the
 * headline, the sub-header row and the own-page link. The item draws one row of the list and hands
 * its own entry back when tapped.
 */
package com.calvomex.features.profile.freelancerprofile

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.TextStyles
import avatar.Avatar
import com.calvomex.api.models.Profile
import com.calvomex.app.R
import com.calvomex.app.core.data.models.extensions.user.displayName
import com.calvomex.app.core.data.models.extensions.user.getPhoto
import com.calvomex.app.core.data.models.extensions.user.initialsName

/**
 * Header of the profile tab: photo, name (a long press shows the app version), headline, the
 * status / daily rate / experience level row, then "view my page" and the settings entry.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LegacyProfileHeader(
    context: Context,
    profile: Profile,
    profileAchievement: FreelancerProfileViewModel.ProfileAchievementsViewState,
    onClickOnPseudo: () -> Unit,
    onVersionClick: () -> Unit,
    onClickOnPresentation: () -> Unit,
    onStatusClick: () -> Unit,
    onDailyRateClick: () -> Unit,
    onClickOnExperienceLevel: () -> Unit,
    onViewOwnPageClick: () -> Unit,
    onSettingsClick: () -> Unit,
) {
    // The same horizontal padding lines up every row of the header.
    val padding = dimensionResource(R.dimen.horizontal_padding)
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = padding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the photo and name take the free width and pushes the settings
            // chevron to the far end. A tap calls onClickOnPseudo and a long press calls
            // onVersionClick.
            Row(modifier = Modifier.weight(1f).combinedClickable(onClick = onClickOnPseudo, onLongClick = onVersionClick), verticalAlignment = Alignment.CenterVertically) {
                // The photo is requested at 64, which matches the 64.dp avatar it fills.
                Avatar(profile.user.getPhoto(context, 64), profile.user.displayName, profile.user.initialsName, 64.dp)
                Spacer(modifier = Modifier.width(12.dp))
                Text(text = profile.user.displayName, style = TextStyles.headline())
            }
            // This chevron is the only control that opens settings. Its content description names
            // it for screen readers.
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = stringResource(R.string.profile_settings),
                tint = colorResource(R.color.icon_tint),
                modifier = Modifier.size(24.dp).clickable(onClick = onSettingsClick)
            )
        }
        // Tapping the headline opens the presentation editor.
        Text(
            text = profile.headline,
            style = TextStyles.body(),
            modifier = Modifier.fillMaxWidth().padding(horizontal = padding, vertical = 8.dp).clickable(onClick = onClickOnPresentation)
        )
        // The status tap goes in as onSuperMalterClick. Daily-rate and experience-level taps are
        // passed through unchanged.
        ProfileSubHeaderView(
            context = context,
            profile = profile,
            achievements = profileAchievement,
            onSuperMalterClick = onStatusClick,
            onDailyRateClick = onDailyRateClick,
            onExperienceLevelClick = onClickOnExperienceLevel,
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = padding, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The own-page link is the only child, so SpaceBetween places it at the start.
            Text(
                text = stringResource(R.string.profile_view_own_page),
                style = TextStyles.bodyStrong(),
                modifier = Modifier.clickable(onClick = onViewOwnPageClick)
            )
        }
    }
}

/**
 * One entry of the profile tab list: icon, title and a chevron.
 */
@Composable
fun LegacyProfileItem(
    profileItem: FreelancerProfileViewModel.ProfileItem,
    onClick: (FreelancerProfileViewModel.ProfileItem) -> Unit,
) {
    // clickable comes before padding, so the padded area is part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(profileItem) }
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left without a content description because the title text beside it names the row.
        Icon(
            painter = painterResource(profileItem.iconResource),
            contentDescription = null,
            tint = colorResource(R.color.icon_tint),
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) lets the title fill the row and keeps the small chevron at the end.
        Text(text = profileItem.title, style = TextStyles.body(), modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            tint = colorResource(R.color.icon_tint),
            modifier = Modifier.size(16.dp)
        )
    }
}
