/*
 * Draws a tappable card inviting the user to share their freelancer profile, built with Jetpack
 * Compose, and reports taps only through the onCardClicked callback. The card holds a title, an
 * accent-tinted icon and action label beneath it, and an illustration on the right. It keeps no
 * state except the remembered interaction source for the ripple.
 */
package messages.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import com.calvomex.app.R.drawable as IconRes
import app.resource.ResourceConstants
import app.ui.TextStyles

@Composable
fun CardShareFreelancerProfileMessageView(onCardClicked: () -> Unit) {
    // The outer padding acts as a margin around the card, so the clickable, rounded surface stays
    // inset from the container's edges.
    Box(modifier = Modifier.padding(dimensionResource(id = DimenRes.defaultPadding))) {
        // Modifier order matters here: clip comes before background so the fill takes the rounded
        // shape, the border reuses the same radius, and clickable follows the clip so the ripple
        // stays inside the rounded corners. The final padding is applied inside the clickable
        // area, so taps on the padding still trigger the callback.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(dimensionResource(id = DimenRes.cardCornerRadius)))
                .background(colorResource(id = ColorRes.cardBackground))
                .border(
                    1.dp,
                    colorResource(id = ColorRes.cardBorder).copy(alpha = 0.15f),
                    RoundedCornerShape(dimensionResource(id = DimenRes.cardCornerRadius))
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = androidx.compose.material.ripple(color = colorResource(id = ColorRes.ripple)),
                    onClick = { onCardClicked() }
                )
                .padding(dimensionResource(id = DimenRes.defaultPadding))
        ) {
            // Vertical centering lines up the text column with the 80dp illustration, whichever of
            // the two is taller.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width the illustration leaves free, and
                // the 32dp end padding keeps a gap between the text and the image.
                Column(
                    modifier = Modifier
                        .padding(end = 32.dp)
                        .weight(1f)
                ) {
                    // The title uses the primary text color, while the action row below it uses
                    // the accent color.
                    Text(
                        text = stringResource(id = ResourceConstants.shareProfileCardTitle),
                        color = colorResource(id = ColorRes.textPrimary),
                        style = TextStyles.title()
                    )
                    // The action row sits one default padding below the title. Its icon and label
                    // share the accent color, so they read as a single action.
                    Row(
                        modifier = Modifier.padding(top = dimensionResource(id = DimenRes.defaultPadding)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The drawable is tinted at draw time, so its own colors are replaced by
                        // the accent color.
                        Image(
                            painter = painterResource(id = IconRes.cardActionIcon),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp),
                            colorFilter = ColorFilter.tint(colorResource(id = ColorRes.accent))
                        )
                        // A 4dp start padding separates the label from the 16dp icon.
                        Text(
                            text = stringResource(id = ResourceConstants.shareProfileCardAction),
                            color = colorResource(id = ColorRes.accent),
                            style = TextStyles.regularStyle,
                            modifier = Modifier.padding(start = 4.dp)
                        )
                    }
                }
                // Only the height is fixed, so the width follows from the painter's size.
                Image(
                    painter = painterResource(id = IconRes.shareProfileIllustration),
                    contentDescription = "",
                    modifier = Modifier.height(80.dp)
                )
            }
        }
    }
}
