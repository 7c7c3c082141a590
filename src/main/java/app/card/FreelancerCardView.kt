/*
 * Renders one freelancer search result as a tappable row: an avatar, a column with the display
 * name over the headline, and an optional trailing icon. The row's modifier is built step by step,
 * and the order of those steps sets where the border, ripple and padding land.
 */
package app.card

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
import androidx.compose.ui.unit.dp
import avatar.Avatar
import com.calvomex.api.models.SearchFreelance
import com.calvomex.app.core.data.models.extensions.referential.displayName
import com.calvomex.app.core.data.models.extensions.referential.initialsName
import com.calvomex.app.R
import app.ui.TextStyles

@Composable
fun FreelancerCardView(
    freelance: SearchFreelance,
    withBorder: Boolean = false,
    onClick: (SearchFreelance) -> Unit = {},
    iconRes: Int? = null
) {
    val paddedToken = dimensionResource(R.dimen.card_padding)
    // Reassigned rather than chained once, so the border and clip can be added conditionally
    // before the click handler.
    var modifierView = Modifier.fillMaxWidth()
    if (withBorder) {
        val s = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius))
        // Clipping to the same shape as the border keeps the click ripple inside the rounded
        // corners.
        modifierView = modifierView.border(dimensionResource(R.dimen.card_border_width), colorResource(R.color.card_border), s)
            .clip(s)
    }
    // Added after the clip so the ripple is clipped. The remembered interaction source survives
    // recomposition.
    modifierView = modifierView.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
        onClick = { onClick(freelance) }
    )
    // Bordered cards get card_padding on every side. Borderless ones keep card_padding
    // horizontally but only 8dp vertically, which makes plain rows more compact.
    val padding = if (withBorder) paddedToken else 8.dp
    // Applied after clickable, so the padded area still responds to taps.
    modifierView = modifierView.padding(paddedToken, padding)
    Row(modifierView, verticalAlignment = Alignment.CenterVertically) {
        Avatar(
            freelance.photo?.absoluteUrl,
            freelance.displayName,
            freelance.initialsName
        )
        // weight(1f) gives this column all width left over after the avatar and icon, which keeps
        // the icon pinned to the right edge.
        Column(
            Modifier
                .padding(start = 8.dp)
                .weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = freelance.displayName,
                style = TextStyles.boldStyle
            )
            Text(
                text = freelance.headline,
                style = TextStyles.regularStyle
            )
        }
        // With no resource id, the row ends at the text column.
        if (iconRes != null) {
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = "",
                    Modifier
                        .padding(start = 8.dp)
                        .size(16.dp),
                    tint = colorResource(R.color.icon_tint)
                )
            }
        }
    }
}
