package expertises

import androidx.compose.runtime.Composable
import com.calvomex.api.models.FunctionalSkillResource
import expertise.ExpertiseChip

/** One functional skill as a chip ([ExpertiseChip]); a tap hands the skill and its new selection state to [onSkillToggle]. */
@Composable
fun SkillToggle(
    label: String,
    skillResource: FunctionalSkillResource,
    isSelected: Boolean,
    onSkillToggle: (FunctionalSkillResource, Boolean) -> Unit
) = ExpertiseChip(label, skillResource, isSelected, onSkillToggle)
