/*
 * Renders a freelancer's application as one rounded card. The card shows a titled body converted
 * from markdown, then optional daily-rate, restriction and relevant-experience sections in that
 * fixed order. Each optional section appears only when its input is positive, non-blank or
 * non-empty. Each of these section headings takes the message padding as top spacing to separate
 * it from the section above. Experiences are drawn as stacked, square-cornered boxes in array
 * order, each showing responsibility, role, client and period.
 */
package dortelor.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.RelevantProjectExperienceResource
import unnamed.formatMonthYear
import app.core.extensions.formatCurrency
import ui.components.MarkdownVisualTransformer
import com.calvomex.app.R
import app.ui.TextStyles

@Composable
fun FreelancerStructuredApplicationMessageView(
    content: String,
    dailyRate: Int,
    currencyCode: String,
    restriction: String,
    relevantProjectExperiences: Array<RelevantProjectExperienceResource>
) {
    // Padding is applied both before and after the background. The outer padding offsets the whole
    // card, with a fixed 60dp at the start edge, and the inner padding spaces the text away from
    // the card's edges.
    Column(
        modifier = Modifier
            .padding(
                start = 60.dp,
                top = 6.dp,
                end = dimensionResource(id = R.dimen.message_padding),
                bottom = 6.dp
            )
            .background(
                colorResource(id = R.color.application_message_background),
                RoundedCornerShape(dimensionResource(id = R.dimen.message_corner_radius))
            )
            .padding(dimensionResource(id = R.dimen.message_padding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(id = R.string.application_message_title),
            style = TextStyles.title(),
            modifier = Modifier.padding(bottom = 4.dp)
        )
        // The raw content is passed through the markdown transformer, which turns it into
        // annotated text before it is displayed.
        Text(text = MarkdownVisualTransformer.build().toAnnotated(content), style = TextStyles.body())

        // Zero or negative rates hide the section, and OfferMessageView passes 0 when the message
        // has no rate. The Int is widened to Double only because the currency formatter takes a
        // Double. For example, 450 is formatted as 450.0 in currencyCode.
        if (dailyRate > 0) {
            Text(
                text = stringResource(id = R.string.application_daily_rate_title),
                style = TextStyles.title(),
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.message_padding), bottom = 4.dp)
            )
            Text(text = dailyRate.toDouble().formatCurrency(currencyCode), style = TextStyles.body())
        }

        // A restriction made only of whitespace counts as blank, so "  " hides the section just as
        // an empty string does.
        if (!restriction.isBlank()) {
            Text(
                text = stringResource(id = R.string.application_restriction_title),
                style = TextStyles.title(),
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.message_padding), bottom = 4.dp)
            )
            Text(text = restriction, style = TextStyles.body())
        }

        if (relevantProjectExperiences.isNotEmpty()) {
            Text(
                text = stringResource(id = R.string.application_relevant_experiences_title),
                style = TextStyles.title(),
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.message_padding), bottom = 4.dp)
            )
            // The first experience gets no top padding so it sits directly under its heading. Each
            // later experience is pushed 12dp below the previous box.
            relevantProjectExperiences.forEachIndexed { index, experience ->
                Column(
                    Modifier
                        .padding(top = if (index == 0) 0.dp else 12.dp)
                        .fillMaxWidth()
                        .background(
                            colorResource(id = R.color.relevant_experience_background),
                            RoundedCornerShape(0.dp)
                        )
                        .padding(dimensionResource(id = R.dimen.message_padding))
                ) {
                    Text(
                        text = experience.projectResponsibility,
                        style = TextStyles.subtitle(),
                        modifier = Modifier.padding(bottom = 4.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.application_experience_role, experience.role),
                        style = TextStyles.caption()
                    )
                    Text(
                        text = stringResource(id = R.string.application_experience_client, experience.client),
                        style = TextStyles.caption()
                    )
                    // A null end date means the experience is still open. The period string then
                    // takes the no-end-date text as its second argument in place of a formatted
                    // month and year.
                    Text(
                        text = stringResource(
                            id = R.string.application_experience_period,
                            experience.startDate.formatMonthYear(),
                            experience.endDate?.formatMonthYear()
                                ?: stringResource(id = R.string.application_experience_no_end_date)
                        ),
                        style = TextStyles.caption()
                    )
                }
            }
        }
    }
}
