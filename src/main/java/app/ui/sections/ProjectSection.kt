/*
 * Renders one mission section. A header row shows a title, the page's total element count and,
 * when that total exceeds maxItems, a show-all button. Below it come either up to maxItems mission
 * cards or a bordered empty-state box. The caller owns the MutableState holding the page, and
 * reading its value here makes the section recompose when that state is replaced. Clicks are only
 * forwarded through onShowAllClicked and onItemClicked.
 */
package app.ui.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.card.ProjectCardView
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.MissionItemResource.Category
import com.calvomex.api.models.MissionItemResource.Type
import com.calvomex.api.models.Page
import com.calvomex.app.core.data.models.extensions.missions.getDashboardTitle
import com.calvomex.app.core.data.models.extensions.missions.getTextEmptyState
import com.calvomex.app.core.data.models.extensions.missions.getTitle
import com.calvomex.app.core.data.models.extensions.missions.getTitleShowAll
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.dimen as ShapeTokens

@Composable
fun ProjectSection(
    category: Category,
    type: Type,
    missions: MutableState<Page<MissionItemResource>>,
    maxItems: Int,
    onShowAllClicked: (Category, Type, String, Boolean) -> Unit,
    onItemClicked: (MissionItemResource) -> Unit,
    modifier: Modifier? = null,
    compact: Boolean = false,
    dashboard: Boolean = false,
) {
    // The Android context is needed because the title, show-all title and empty-state text come
    // from extension functions that take it.
    val context = LocalContext.current

    // The count is the page's totalElements, not the size of its content array, so the header can
    // show more missions than were loaded. Both the show-all check and the empty check use this
    // figure.
    val totalMissions = missions.value.totalElements
    // A caller-supplied modifier replaces the default standard-spacing padding entirely rather
    // than adding to it.
    Column(
        modifier = modifier
            ?: Modifier.padding(dimensionResource(ShapeTokens.spacingStandard)),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val titleSection =
                if (dashboard)
                    category.getDashboardTitle(context, type)
                else
                    category.getTitle(context, type)
            Text(
                text = titleSection,
                style = TextStyles.getModeratBold20(),
            )
            Text(
                text = "$totalMissions",
                style = TextStyles.getModeratBold14()
                    .copy(color = colorResource(AppAttributes.sectionCounter)),
                modifier = Modifier.padding(start = 8.dp)
            )
            // The weighted spacer takes the leftover row width, which pushes the optional button
            // to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            if (totalMissions > maxItems) {
                // The callback gets the category, type, a title built for the full list and the
                // compact flag, so the receiving screen can rebuild the list with the same
                // settings.
                DialogButton(
                    text = stringResource(AppStrings.showAll),
                    onClick = {
                        onShowAllClicked(
                            category,
                            type,
                            category.getTitleShowAll(context,
                                type
                            ),
                            compact
                        )
                    },
                    style = JoyButtonStyle.ghostSmallStyle()
                )
            }
        }
        // A totalElements of 0 draws the empty-state box whatever the content holds. A positive
        // total with null content draws no cards at all.
        if (totalMissions > 0) {
            // Only the first maxItems missions are listed when there are more
            (if (totalMissions > maxItems)
                missions.value.content?.let { it.sliceArray(0..<minOf(maxItems, it.size)) }
            else
                missions.value.content)?.forEach {
                // With totalElements 12, maxItems 3 and a loaded content array of 2, the slice is
                // 0..<minOf(3, 2), so two cards appear and the slice stays in range.
                ProjectCardView(
                    mission = it,
                    onItemClicked = onItemClicked
                )
            }
        } else {
            // The border and the background use the same rounded shape so the fill matches the
            // outline, and the last padding sits inside both.
            Box(
                modifier = Modifier
                    .padding(vertical = 6.dp)
                    .fillMaxWidth()
                    .border(
                        dimensionResource(ShapeTokens.strokeWidth),
                        colorResource(AppAttributes.emptyStateBorder),
                        RoundedCornerShape(dimensionResource(ShapeTokens.cornerRadius))
                    )
                    .background(
                        colorResource(AppAttributes.emptyStateBackground),
                        RoundedCornerShape(dimensionResource(ShapeTokens.cornerRadius))
                    )
                    .padding(dimensionResource(ShapeTokens.spacingStandard)),
                contentAlignment = Alignment.Center
            ) {
                // The empty-state text depends only on the category, not on the type.
                Text(
                    text = category.getTextEmptyState(context),
                    style = TextStyles.getModerat14(),
                )
            }
        }
    }
}
