package expertise

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.TextStyles
import com.calvomex.app.R

/**
 * One expertise or skill as a chip: the accent colour while selected, the skill colours otherwise. A
 * tap hands the resource and its new selection state to [onToggle].
 */
@Composable
fun <T> ExpertiseChip(
    label: String,
    resource: T,
    isSelected: Boolean,
    onToggle: (T, Boolean) -> Unit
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
            .clickable { onToggle(resource, !isSelected) }
            .padding(horizontal = 12.dp, vertical = 6.dp)
    )
}
