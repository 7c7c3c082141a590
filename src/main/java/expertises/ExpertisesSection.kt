/*
 * Draws one category as a full-width, bordered, tappable row labelled with the string of
 * category.titleRes.
 */
package expertises

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.TextStyles
import com.calvomex.app.R

/** A bordered row with the title of [category]'s editor; a tap calls [onClick]. */
@Composable
fun ExpertisesSection(category: ExpertiseCategory, onClick: () -> Unit) {
    // One shape serves both the border and the clip, so the click ripple stays inside the rounded
    // border.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius))
    // Modifier order matters here. The outer vertical padding spaces rows apart outside the border
    // and tap area, while the inner 24dp padding lies inside them and enlarges the tappable box.
    Text(
        text = stringResource(category.titleRes),
        style = TextStyles.getModerat16(),
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .border(dimensionResource(R.dimen.border_width), colorResource(R.color.border), shape)
            .clip(shape)
            .clickable(onClick = onClick)
            .padding(24.dp)
    )
}
