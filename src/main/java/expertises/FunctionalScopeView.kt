/*
 * Draws one functional scope as a bordered card whose header row shows the scope label, a count of
 * selected skills and an expand or collapse icon. Tapping the header or the icon flips a local
 * expanded flag. While expanded, a wrapping row lists one SkillToggle per skill in the scope. The
 * view holds no selection state of its own: it reads selectedSkills and passes every toggle event
 * to onSkillClicked, so the caller must update that list for the change to show.
 */
package expertises

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.FunctionalScopeResource
import com.calvomex.api.models.FunctionalSkillResource
import com.calvomex.app.R
import app.ui.TextStyles

/**
 * The badge shows the size of the whole selectedSkills list, so it counts every entry passed in,
 * not only those found in scope.functionalSkills.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FunctionalScopeView(
    scope: FunctionalScopeResource,
    selectedSkills: List<FunctionalSkillResource>,
    onSkillClicked: (FunctionalSkillResource, Boolean) -> Unit
) {
    // Held with remember, so each card starts collapsed and keeps its own flag only while it stays
    // in composition.
    var isExpanded by remember { mutableStateOf(false) }
    // While expanded the skills sit below the header, so only its top corners are rounded
    val headerShape = if (isExpanded) {
        RoundedCornerShape(
            topStart = dimensionResource(R.dimen.corner_radius),
            topEnd = dimensionResource(R.dimen.corner_radius)
        )
    } else {
        RoundedCornerShape(dimensionResource(R.dimen.corner_radius))
    }
    // The border always uses the fully rounded shape, so the card outline stays the same while the
    // header's clip changes with expansion.
    Box(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .border(
                dimensionResource(R.dimen.border_width),
                colorResource(R.color.border),
                RoundedCornerShape(dimensionResource(R.dimen.corner_radius))
            ),
    ) {
        Column(modifier = Modifier.align(Alignment.Center)) {
            // The clip comes before clickable so the ripple stays inside the header shape, and the
            // padding comes after it so the whole 24dp padded area responds to taps.
            Row(
                modifier = Modifier
                    .clip(headerShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
                        onClick = { isExpanded = !isExpanded }
                    )
                    .padding(24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = scope.label,
                    modifier = Modifier.weight(1f),
                    style = TextStyles.getModerat16()
                )
                // The badge appears only when at least one skill is selected, so a list of three
                // entries shows "3" and an empty list shows no badge at all.
                if (selectedSkills.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.spacing_small))
                            .size(28.dp)
                            .background(
                                colorResource(R.color.badge_background),
                                RoundedCornerShape(dimensionResource(R.dimen.corner_radius))
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = selectedSkills.size.toString(),
                            style = TextStyles.getModerat13().copy(color = colorResource(R.color.badge_text))
                        )
                    }
                }
                // This does the same toggle as the header row, and its icon switches between the
                // collapse and expand drawables to match the current state.
                IconButton(
                    onClick = { isExpanded = !isExpanded },
                    modifier = Modifier.size(18.dp)
                ) {
                    Icon(
                        painter = painterResource(if (isExpanded) R.drawable.ic_collapse else R.drawable.ic_expand),
                        contentDescription = "",
                        Modifier.size(18.dp),
                        tint = colorResource(R.color.icon_tint),
                    )
                }
            }

            if (isExpanded) {
                FlowRow(modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 8.dp)) {
                    // Each skill's selected state comes from a contains check against
                    // selectedSkills, which uses the resource's equality. onSkillClicked is handed
                    // to each SkillToggle without changes.
                    scope.functionalSkills.forEach { skill ->
                        SkillToggle(
                            label = skill.label,
                            skillResource = skill,
                            isSelected = selectedSkills.contains(skill),
                            onSkillToggle = onSkillClicked
                        )
                    }
                }
            }
        }
    }
}
