/*
 * Renders a skills editor: a description, a search entry, the chosen skills, then suggested skills
 * filtered against that choice. The caller owns both lists; this composable only forwards search
 * clicks, additions and removals through its callbacks, and shows changes when it is recomposed
 * with new lists.
 */
package dailyrate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import expertises.GlobalSkillSuggestionView
import expertises.GlobalSkillView
import expertises.SearchSkillView
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.dimen as AppDimens
import com.calvomex.app.R.string as AppStrings
import app.ui.TextStyles

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SkillsComponentView(
    descriptionText: String,
    selectedTags: List<String>,
    suggestionTags: List<String>,
    onAddSkill: (String) -> Unit,
    onRemoveSkill: (String) -> Unit,
    onSearchSkillInputClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, and the horizontal margin padding is appended after it.
    Column(modifier = modifier.then(Modifier.padding(horizontal = dimensionResource(AppDimens.horizontal_margin)))) {
        Text(
            text = descriptionText,
            style = TextStyles.getModerat14()
        )

        // The click is forwarded unchanged to onSearchSkillInputClick; the tag string is passed as
        // a literal.
        SearchSkillView("INPUT_SKILL_TEST_TAG", { onSearchSkillInputClick() })

        // The heading appears only when something is selected, while the FlowRow below is still
        // emitted, empty.
        if (selectedTags.isNotEmpty()) {
            Text(
                text = stringResource(AppStrings.selected_skills_title),
                modifier = Modifier.padding(top = 24.dp, bottom = dimensionResource(AppDimens.horizontal_margin)),
                style = TextStyles.getModerat14()
            )
        }

        // With Int.MAX_VALUE per row, chips wrap only when the width runs out, not after a fixed
        // count.
        FlowRow(
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            selectedTags.forEach { skillName ->
                GlobalSkillView(skillName, modifier = Modifier.padding(4.dp), { onRemoveSkill(it) })
            }
        }

        if (suggestionTags.isNotEmpty()) {
            Text(
                text = stringResource(AppStrings.suggested_skills_title),
                modifier = Modifier.padding(top = 24.dp, bottom = dimensionResource(AppDimens.horizontal_margin)),
                style = TextStyles.getModerat14().copy(color = colorResource(AppAttributes.suggestion_title_color))
            )
        }

        FlowRow(
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            // Only the first seven suggestions that are not already selected are shown
            var visibleCount = 0
            // Example: suggestions [A, B, C] with B selected render A and C. The contains call
            // scans selectedTags once per suggestion.
            suggestionTags.forEach { skillName ->
                val isSelected = selectedTags.contains(skillName)
                if (!isSelected) {
                    if (visibleCount < 7) {
                        GlobalSkillSuggestionView(skillName, modifier = Modifier.padding(4.dp), { tagName -> onAddSkill(tagName) })
                    }
                    // The counter keeps rising past seven, so with ten unselected suggestions it
                    // ends at 10 while only seven chips render.
                    visibleCount++
                }
            }
        }
    }
}
