/*
 * Lays out one full-width row with a text label, a small tappable icon beside it and the label of
 * a ConversionRate pushed to the right edge. Tapping the icon hands that same ConversionRate to
 * the caller's onClick, so the caller decides what to show. The label and the value text share one
 * colour and one style.
 */
package quotation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import com.calvomex.app.R.drawable as IconRes
import app.resource.ResourceConstants
import app.ui.TextStyles
import androidx.compose.ui.text.TextStyle

/**
 * labelId must be a string resource id, since it goes straight to stringResource; style applies to
 * both texts in the row.
 */
@Composable
fun EstimatedConversionView(
    value: ConversionRate,
    onClick: (ConversionRate) -> Unit,
    labelId: Int = ResourceConstants.estimatedConversionLabel,
    style: TextStyle = TextStyles.regularStyle,
    modifier: Modifier = Modifier
) {

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(labelId),
            color = colorResource(ColorRes.textColor),
            style = style
        )
        // Padding comes before size, so the 9dp gap sits outside the 16dp box that is clipped and
        // made clickable; only the icon itself reacts to taps.
        Image(
            painter = painterResource(IconRes.estimateIcon),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 9.dp)
                .size(16.dp)
                .clip(RoundedCornerShape(dimensionResource(DimenRes.iconCornerRadius)))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = androidx.compose.material.ripple(color = colorResource(ColorRes.rippleColor)),
                    onClick = {
                        onClick(value)
                    }
                ),
        )
        // weight(1f) takes all width left over in the Row, which pushes the value text to the
        // right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = value.label,
            color = colorResource(ColorRes.textColor),
            style = style
        )
    }

}
