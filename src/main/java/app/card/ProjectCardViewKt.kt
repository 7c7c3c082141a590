/*
 * Draws one mission as a bordered card with rounded corners. The card shows the company avatar,
 * the subject, an optional details line and a description with an action button that depends on
 * the mission's state. The description and button come from the mission's primary action when that
 * action may be listed, and from the mission state otherwise. A tap on the card and a tap on the
 * button both pass the same mission to onItemClicked. When clickDisabled is true, the card has no
 * tap handler, no button and no bottom padding under the description.
 */
package app.card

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.MissionState
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.missions.canShowActionOnList
import com.calvomex.app.core.data.models.extensions.missions.getDetailsForProjectCardView
import com.calvomex.app.core.data.models.extensions.missions.getLotMonthLabel
import com.calvomex.app.core.data.models.extensions.missions.getProjectCardViewState
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.drawable as IconRes
import com.calvomex.app.R.dimen as DimenRes
import app.ui.TextStyles
import app.ui.JoyButtonStyle
import app.ui.DialogButton
import app.ui.avatars.CompanyCustomerImageView

/**
 * When clickDisabled is true, nothing on the card calls onItemClicked, so the card is for display
 * only.
 */
@Composable
fun ProjectCardView(
    mission: MissionItemResource,
    onItemClicked: (MissionItemResource) -> Unit,
    clickDisabled: Boolean = false
) {
    // The context is read once here and passed to the extension functions that build the details
    // line and the description.
    val context = LocalContext.current
    // The order of modifiers matters. Border and background use the same rounded shape, and clip
    // comes before clickable, so the ripple stays inside the corners. The inner padding comes
    // last, so the tap area covers the padded edge as well.
    Box(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .fillMaxWidth()
            .border(
                dimensionResource(DimenRes.cardBorderWidth),
                colorResource(ColorRes.cardBorder),
                RoundedCornerShape(dimensionResource(DimenRes.cardCornerRadius))
            )
            .background(
                colorResource(ColorRes.cardBackground),
                RoundedCornerShape(dimensionResource(DimenRes.cardCornerRadius))
            )
            .clip(RoundedCornerShape(dimensionResource(DimenRes.cardCornerRadius)))
            .then(
                if (clickDisabled) {
                    // An empty Modifier leaves the chain as it is, so a disabled card has no click
                    // handling and no ripple.
                    Modifier
                } else {
                    // remember keeps the same interaction source across recompositions, so the
                    // ripple state is not reset on each redraw.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = androidx.compose.material.ripple(color = colorResource(ColorRes.ripple)),
                        onClick = { onItemClicked(mission) }
                    )
                }
            )
            .padding(dimensionResource(DimenRes.cardPadding))
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The logo and photo are looked up by key in the company's resource links. The company
            // name and client name are passed alongside them.
            CompanyCustomerImageView(
                mission.company.companyName,
                mission.company.links.findResource(ResourceLinks.LOGO),
                mission.company.clientFullName,
                mission.company.links.findResource(ResourceLinks.PHOTO)
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = mission.subject,
                    style = TextStyles.getModeratBold16()
                )

                // The details line is skipped only while the mission is a draft that has not yet
                // been sent.
                if (mission.stateDetails.state != MissionState.DRAFT_AWAITING_SENDING) {
                    Text(
                        text = mission.getDetailsForProjectCardView(
                            context
                        ),
                        modifier = Modifier.padding(
                            top = 8.dp
                        ),
                        style = TextStyles.getModeratBold13()
                    )
                }

                // Action-based state when the primary action can be listed, otherwise state-based
                val projectCardViewState = if (mission.stateDetails.primaryAction?.actionId.canShowActionOnList()) {
                    // Because of the safe calls, this branch yields null when primaryAction or its
                    // actionId is null. In that case the card shows no description and no button.
                    mission.stateDetails.primaryAction?.actionId?.getProjectCardViewState(
                        context,
                        "${mission.company.clientFullName} (${mission.company.companyName})",
                        mission.stateDetails.getLotMonthLabel()
                    )
                } else {
                    // Only the state-based path receives the start date. Both paths get a label
                    // such as "A (B)" for client name A and company name B.
                    mission.stateDetails.state.getProjectCardViewState(
                        context,
                        "${mission.company.clientFullName} (${mission.company.companyName})",
                        mission.stateDetails.getLotMonthLabel(),
                        mission.startDate
                    )
                }

                // The whole block below is skipped when no view state was produced.
                projectCardViewState?.let {
                    Text(
                        text = it.description,
                        modifier = Modifier
                            .padding(
                                top = 8.dp,
                                bottom = if (clickDisabled) {
                                    // With clicks disabled, no button follows the description, so
                                    // no bottom gap is needed.
                                    0.dp
                                } else {
                                    dimensionResource(DimenRes.cardPadding)
                                }
                            )
                            .testTag("DESCRIPTION_TEXT_TEST_TAG"),
                        style = TextStyles.getModerat14()
                    )

                    // The button calls the same callback as the card tap, so it exists only when
                    // the card is clickable.
                    if (!clickDisabled) {
                        DialogButton(
                            text = it.buttonTitle,
                            style = if (it.isPrimaryButton) {
                                JoyButtonStyle.primary()
                            } else {
                                JoyButtonStyle.secondary()
                            },
                            onClick = {
                                onItemClicked(mission)
                            },
                            icon = if (it.isPrimaryButton) {
                                // A primary button has an icon and no trailing space. A secondary
                                // button has no icon and a 20 dp trailing space.
                                IconRes.primaryButtonIcon
                            } else {
                                null
                            },
                            trailingSpace = if (it.isPrimaryButton) {
                                null
                            } else {
                                20.dp
                            }
                        )
                    }
                }
            }
        }
    }
}
