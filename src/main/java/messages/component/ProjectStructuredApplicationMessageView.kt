/*
 * Renders a structured project application message as a Jetpack Compose bubble hosted in a
 * ComposeView that is added as the only child in init. The bubble always shows a title and the
 * message content. It then adds optional sections for daily rate, restriction and relevant project
 * experiences, each shown only when its data is present. Unlike the layout-based message views,
 * this view keeps no date label: the creation date is still exposed as a Date for the
 * ConversationMessageView parent, but the text and visibility hooks for the date are no-ops.
 */
package messages.component

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.extensions.formatCurrency
import com.calvomex.app.R.color as ResourceColors
import app.resource.ResourceConstants
import com.calvomex.app.R.dimen as ResourceDimens
import app.ui.TextStyles
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.ProjectStructuredApplicationMessage
import unnamed.formatDateLong
import unnamed.setThemedContent

@Suppress("SetTextI18n")
@SuppressLint("ViewConstructor")
internal class ProjectStructuredApplicationMessageView(
    context: Context,
    val projectMessage: ProjectStructuredApplicationMessage
) : ConversationMessageView(context) {

    init {
        val view = ComposeView(context)
        addView(view)
        view.setThemedContent {
            // Modifier order matters here. The first padding sits outside the background and acts
            // as a margin, 60dp from the start and contentPadding from the end, which offsets the
            // bubble. The rounded background is drawn after it, and the second padding insets the
            // text inside the bubble. Swapping them would paint the background under the margin.
            Column(
                Modifier
                    .padding(
                        start = 60.dp,
                        top = 6.dp,
                        end = dimensionResource(ResourceDimens.contentPadding),
                        bottom = 6.dp
                    )
                    .background(
                        colorResource(ResourceColors.messageBackground),
                        RoundedCornerShape(dimensionResource(ResourceDimens.cornerRadius))
                    )
                    .padding(dimensionResource(ResourceDimens.contentPadding))
            ) {
                Text(
                    text = stringResource(ResourceConstants.applicationMessageTitle),
                    modifier = Modifier.padding(bottom = 4.dp),
                    style = TextStyles.altStyle
                )
                Text(
                    text = projectMessage.content,
                    style = TextStyles.regularStyle
                )

                // The daily rate section, both heading and amount, appears only when
                // freelancerDailyRate is non-null.
                projectMessage.freelancerDailyRate?.let {
                    Text(
                        text = stringResource(ResourceConstants.applicationDailyRateTitle),
                        modifier = Modifier.padding(
                            top = dimensionResource(ResourceDimens.contentPadding),
                            bottom = 4.dp
                        ),
                        style = TextStyles.altStyle
                    )
                    // The amount is converted to Double before formatting with the rate's own
                    // currency code, so precision beyond Double is not kept in the shown value.
                    Text(
                        text = it.amount.toDouble().formatCurrency(it.currencyCode),
                        style = TextStyles.regularStyle
                    )
                }

                // A restriction that is null, empty or whitespace only is treated as absent, and
                // neither its heading nor its text is emitted.
                projectMessage.restriction?.takeIf { it.isNotBlank() }?.let {
                    Text(
                        text = stringResource(ResourceConstants.applicationRestrictionTitle),
                        modifier = Modifier.padding(
                            top = dimensionResource(ResourceDimens.contentPadding),
                            bottom = 4.dp
                        ),
                        style = TextStyles.altStyle
                    )
                    Text(
                        text = it,
                        style = TextStyles.regularStyle
                    )
                }

                // The experiences heading is emitted only when at least one experience exists, so
                // an empty list leaves no orphan title.
                if (projectMessage.relevantProjectExperiencesMessageProxyResource.isNotEmpty()) {
                    Text(
                        text = stringResource(ResourceConstants.applicationExperiencesTitle),
                        modifier = Modifier.padding(
                            top = dimensionResource(ResourceDimens.contentPadding),
                            bottom = 4.dp
                        ),
                        style = TextStyles.altStyle
                    )

                    // Each experience becomes a full-width square card. The first card gets no top
                    // padding so it sits 4dp below the heading; each later card gets 12dp, e.g.
                    // indices 0, 1, 2 get 0dp, 12dp, 12dp.
                    projectMessage.relevantProjectExperiencesMessageProxyResource.forEachIndexed { index, relevantProject ->
                        Column(
                            Modifier
                                .padding(top = if (index == 0) 0.dp else 12.dp)
                                .fillMaxWidth()
                                .background(
                                    colorResource(ResourceColors.experienceBackground),
                                    RoundedCornerShape(0.dp)
                                )
                                .padding(dimensionResource(ResourceDimens.contentPadding))
                        ) {
                            Text(
                                text = relevantProject.projectResponsibility,
                                modifier = Modifier.padding(bottom = 4.dp),
                                style = TextStyles.boldStyle
                            )
                            Text(
                                text = stringResource(ResourceConstants.experienceRoleFormat, relevantProject.role),
                                style = TextStyles.caption()
                            )
                            Text(
                                text = stringResource(ResourceConstants.experienceClientFormat, relevantProject.client),
                                style = TextStyles.caption()
                            )
                            // The period is the long-formatted start date plus either the
                            // long-formatted end date or the ongoing string when endDate is null,
                            // so an open-ended experience still reads as a complete range.
                            Text(
                                text = stringResource(
                                    ResourceConstants.experiencePeriodFormat,
                                    relevantProject.startDate.formatDateLong(),
                                    relevantProject.endDate
                                        ?.let { it.formatDateLong() }
                                        ?: stringResource(ResourceConstants.dateOngoing)
                                ),
                                style = TextStyles.caption()
                            )
                        }
                    }
                }
            }
        }
    }

    override val dateCreation: java.util.Date
        get() = projectMessage.creationDate

    override val message: AbstractConversationMessage
        get() = projectMessage

    /**
     * Always reads as an empty string, and assigned values are discarded because this view has no
     * date text to update.
     */
    override var txtDateCreation: String
        get() = ""

        set(stringDate) {
        // Do nothing
    }

    /**
     * Date visibility requests are ignored because the Compose content draws no date.
     */
    override fun setDateVisibility(isVisible: Boolean) {
        // Do nothing
    }
}
