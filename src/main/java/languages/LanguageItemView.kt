/*
 * Draws one language as a rounded card, with its name and level label stacked on the left and a
 * small close icon on the right. Only the icon is clickable. A tap hands the same LanguageResource
 * back through onRemoveItemClick, and the caller decides how to remove it.
 */
package languages

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.LanguageResource
import com.calvomex.app.core.data.models.extensions.referential.getLabel
import com.calvomex.app.R
import app.ui.TextStyles

/**
 * Composable view displaying a language item;
 */
@Composable
fun LanguageItemView(language: LanguageResource, onRemoveItemClick: (LanguageResource) -> Unit) {
    // Background, border and clip all use the same corner radius, so the fill, the outline and the
    // clipped content share one shape. The padding comes last in the chain, so it insets the
    // content inside the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(R.color.item_background),
                RoundedCornerShape(
                    dimensionResource(R.dimen.corner_radius)
                )
            )
            .border(
                dimensionResource(R.dimen.border_width),
                colorResource(R.color.item_border),
                RoundedCornerShape(
                    dimensionResource(R.dimen.corner_radius)
                )
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
            .padding(dimensionResource(R.dimen.spacing))
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all the width the icon does not need, so long names
            // wrap instead of pushing the icon off the card.
            Column(
                modifier = Modifier.weight(1f).padding(end = dimensionResource(R.dimen.spacing)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = language.name, style = TextStyles.getModeratBold16()
                )
                // getLabel needs a Context, which is taken from the composition here rather than
                // passed in by the caller.
                Text(
                    text = language.level.getLabel(LocalContext.current), style = TextStyles.getModerat14(),
                    modifier = Modifier.padding(top = 4.dp)
                )
            }
            // The tap target is the 16 dp icon itself, with a ripple coloured by R.color.ripple,
            // so a tap elsewhere on the card does nothing.
            Icon(
                painterResource(R.drawable.ic_close), modifier = Modifier
                    .size(16.dp)
                    .clickable(indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
                        interactionSource = remember {
                            // remember keeps one interaction source across recompositions, so the
                            // press and ripple state is not replaced on each redraw.
                            MutableInteractionSource()
                        },
                        onClick = {
                            onRemoveItemClick(language)
                        }),
                tint = colorResource(R.color.icon_tint),
                contentDescription = ""
            )
        }
    }
}
