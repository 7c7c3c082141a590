package expertises

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.TextStyles
import com.calvomex.api.models.FunctionalSkillResource
import com.calvomex.app.R

/**
 * One functional skill as a chip: the accent colour while selected, the skill colours otherwise. A tap
 * hands the skill and its new selection state to [onSkillToggle].
 */
@Composable
fun SkillToggle(
    label: String,
    skillResource: FunctionalSkillResource,
    isSelected: Boolean,
    onSkillToggle: (FunctionalSkillResource, Boolean) -> Unit
) {
    Text(
        text = label,
        style = TextStyles.getModerat13().copy(
            color = colorResource(if (isSelected) R.color.accent_light else R.color.skillContent)
        ),
        modifier = Modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
            .background(colorResource(if (isSelected) R.color.accent else R.color.skillBackground))
            .clickable { onSkillToggle(skillResource, !isSelected) }
            .padding(horizontal = 12.dp, vertical = 6.dp)
    )
}
