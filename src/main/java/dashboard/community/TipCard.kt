/*
 * Renders a tip card: a rounded, filled block with a header row (category icon, category label,
 * tappable action icon) above the tip's message. Only the action icon reacts to taps, calling the
 * caller's onClick; the rest of the card is not clickable. Both the category and message labels
 * are resolved through the given context. Spacing is split between the column's start and bottom
 * padding and each child's own top and end paddings.
 */
package dashboard.community

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.calvomex.app.R.color as TipColorRes
import com.calvomex.app.R.dimen as TipDimenRes
import com.calvomex.app.R.drawable as TipDrawableRes
import app.ui.TextStyles
import com.calvomex.app.core.data.models.tips.Tip
import com.calvomex.app.core.data.models.tips.getLabel
import com.calvomex.app.core.data.models.tips.getLabel as getMessageLabel

@Composable
fun TipView(context: Context, tip:Tip, onClick: () -> Unit, modifier: Modifier = Modifier
) {
    // Clipping the outer row to the rounded shape is what rounds the column's background, since
    // the background itself is drawn without a shape.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(TipDimenRes.cornerRadius)))
    ) {
        // The column pads only its start and bottom edges. Top spacing comes from each child's 8dp
        // top padding, and end spacing comes only from the message text's padding.
        Column(
            modifier = Modifier
                .background(colorResource(TipColorRes.background))
                .fillMaxWidth()
                .padding(start = dimensionResource(TipDimenRes.padding), bottom = dimensionResource(TipDimenRes.padding))
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ){
                Icon(
                    painterResource(TipDrawableRes.categoryIcon),
                    "",
                    Modifier.padding(top = 8.dp, end = 12.dp),
                    colorResource(TipColorRes.categoryIconTint)
                )
                Text(text = tip.category.getLabel(context), modifier = Modifier.weight(1f).padding(top = 8.dp), style = TextStyles.headline())
                // The order of the modifiers matters. The outer 8dp padding spaces the icon from
                // its neighbours, and clip with 50 percent corners makes the ripple circular. The
                // inner 8dp padding widens the touch and ripple area around the glyph. The
                // remembered interaction source stays the same across recompositions.
                Icon(
                    painterResource(TipDrawableRes.actionIcon),
                    "",
                    Modifier
                        .padding(8.dp)
                        .clip(RoundedCornerShape(50))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = androidx.compose.material.ripple(color = colorResource(TipColorRes.ripple)),
                            onClick = onClick
                        )
                        .padding(8.dp),
                    colorResource(TipColorRes.actionIconTint)
                )
            }
            Text(text = tip.message.getMessageLabel(context), modifier = Modifier.padding(top = 8.dp, end = dimensionResource(TipDimenRes.padding)), style = TextStyles.getBoldStyle())
        }
    }
}
