/*
 * Renders a quote's amounts as a column of four rounded cards with a fixed gap between them. Every
 * amount arrives as an already formatted string, so nothing is computed here; the composable only
 * lays the strings out. Most labels come from string resources, but the first row's label is
 * supplied by the caller. The last card uses a highlighted background, and when the flag is set it
 * adds an estimated conversion line that reports clicks through the caller's callback.
 */
@file:JvmName("DailyReportSummaryView")

package dailyreport.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resource.ResourceConstants
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import com.calvomex.app.R.string as StringRes
import app.ui.TextStyles
import com.calvomex.app.core.data.models.common.ConversionRate
import quotation.component.EstimatedConversionView
import quotation.component.TotalLineView

/**
 * Stateless, so it recomposes whenever any argument changes. conversionRate must be passed even
 * when showEstimatedConversion is false, and in that case it is never read.
 */
@Composable
fun renderSummary(
    labelDaysOrHoursWithoutTaxes: String,
    dailyRateWithoutTaxes: String,
    totalWithoutTaxes: String,
    totalToBeCharged: String,
    maltFeesWihoutTaxes: String,
    totalEarningWithTaxes: String,
    showEstimatedConversion: Boolean,
    conversionRate: ConversionRate,
    onEstimatedConversionHelpClicked: (ConversionRate) -> Unit
) {
    Column {
        // The first card holds the per-unit rate row and the total-without-taxes row, and shares
        // its background, corner radius and padding with the next two cards.
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(ColorRes.cardBackground),
                    shape = RoundedCornerShape(dimensionResource(ResourceConstants.cardCornerRadius))
                )
                .padding(dimensionResource(DimenRes.spacing))
        ) {
            Row {
                Text(
                    text = labelDaysOrHoursWithoutTaxes,
                    style = TextStyles.regularStyle
                )
                // The weighted spacer takes all leftover row width, which pushes the value to the
                // right edge while the label stays at the left. Without it the two texts would sit
                // side by side.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = dailyRateWithoutTaxes,
                    style = TextStyles.regularStyle
                )
            }
            // This gap uses the same spacing dimension as the card padding, so the space between
            // rows matches the card's inner margin.
            Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacing)))
            Row {
                Text(
                    text = stringResource(StringRes.totalWithoutTaxesLabel),
                    style = TextStyles.regularStyle
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = totalWithoutTaxes,
                    style = TextStyles.regularStyle
                )
            }
        }
        // The spacers between cards sit outside any background, so they show as visible gaps
        // between the cards.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacing)))
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(ColorRes.cardBackground),
                    shape = RoundedCornerShape(dimensionResource(ResourceConstants.cardCornerRadius))
                )
                .padding(dimensionResource(DimenRes.spacing))
        ) {
            // Bold styling on both the label and the value sets the amount to be charged apart
            // from the regular-weight rows.
            Row {
                Text(
                    text = stringResource(StringRes.totalToBeChargedLabel),
                    style = TextStyles.boldStyle
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = totalToBeCharged,
                    style = TextStyles.boldStyle
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacing)))
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(ColorRes.cardBackground),
                    shape = RoundedCornerShape(dimensionResource(ResourceConstants.cardCornerRadius))
                )
                .padding(dimensionResource(DimenRes.spacing))
        ) {
            Row {
                Text(
                    text = stringResource(StringRes.feesWithoutTaxesLabel),
                    style = TextStyles.regularStyle
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = maltFeesWihoutTaxes,
                    style = TextStyles.regularStyle
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacing)))
        // This card uses a different background colour, which marks the final earning total.
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(ColorRes.highlightedCardBackground),
                    shape = RoundedCornerShape(dimensionResource(ResourceConstants.cardCornerRadius))
                )
                .padding(dimensionResource(DimenRes.spacing))
        ) {
            // The highlighted flag follows showEstimatedConversion, so the total line is
            // highlighted exactly when the conversion line is shown below it.
            TotalLineView(
                title = stringResource(StringRes.totalEarningWithTaxesLabel),
                value = totalEarningWithTaxes,
                highlighted = showEstimatedConversion,
                titleStyle = TextStyles.regularStyle,
                valueStyle = TextStyles.boldStyle
            )
            // When this flag is false, EstimatedConversionView is not composed at all, and neither
            // the rate nor the callback is used.
            if (showEstimatedConversion) {
                // The lambda passes the rate supplied by EstimatedConversionView straight through
                // to the caller's callback.
                EstimatedConversionView(
                    value = conversionRate,
                    onClick = { rate -> onEstimatedConversionHelpClicked(rate) },
                    style = TextStyles.boldStyle,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
        }
    }
}
