package app.card

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.PendingActionType
import com.calvomex.app.core.data.models.extensions.conversations.getActionLabel
import com.calvomex.app.core.data.models.extensions.conversations.getCompanyLogoResourceLink
import com.calvomex.app.core.data.models.extensions.conversations.getCompanyName
import com.calvomex.app.core.data.models.extensions.conversations.getCustomerLogoResourceLink
import com.calvomex.app.core.data.models.extensions.conversations.getCustomerName
import com.calvomex.app.core.data.models.extensions.conversations.getDescriptionLabel
import com.calvomex.app.core.data.models.extensions.conversations.getTitle
import com.calvomex.app.core.data.models.extensions.conversations.isProjectOffer
import com.calvomex.app.core.data.models.proposal.ProposalViewState
import app.ui.TextStyles
import app.ui.JoyButtonStyle
import app.ui.DialogButton
import app.ui.avatars.CompanyCustomerImageView
import app.core.extensions.avatarColor
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.drawable as IconRes
import app.resource.ResourceConstants
import com.calvomex.app.R.string as TextRes

@Composable
fun ProposalCardView(proposalAction: ProposalViewState, onItemClicked: (ProposalViewState) -> Unit) {
    val context = LocalContext.current
    // The && short-circuit means the cast runs only for project offers. If isProjectOffer() were
    // true for a conversation that is not a ClientProjectOffer, the cast would throw.
    val isPartiallyVisible = proposalAction.proposal.isProjectOffer && ((proposalAction.proposal.conversation) as ClientProjectOffer).partiallyVisible
    // A missing pending action counts as not waiting.
    val isWaitingForClient =  proposalAction.proposal.pendingAction?.let {  it.type == PendingActionType.PROJECT_WAITING_FOR_CLIENT_ANSWER } ?: false

    // The vertical padding sits outside the border, so it spaces the cards apart rather than
    // insetting their content.
    val cardModifier = Modifier.padding(vertical = 6.dp).fillMaxWidth()

    // The clip comes before clickable so the ripple stays inside the rounded corners. The inner
    // padding comes after it, so the whole card, padding included, reacts to taps. This triggers
    // the same callback as the button below.
    Box(modifier = cardModifier
        .border(
            dimensionResource(ResourceConstants.cardBorderWidth),
            colorResource(ColorRes.cardBorder),
            RoundedCornerShape(dimensionResource(ResourceConstants.cardCornerRadius))
        )
        .background(
            color = colorResource(ColorRes.cardBackground),
            shape = RoundedCornerShape(dimensionResource(ResourceConstants.cardCornerRadius))
        )
        .then(
            Modifier.clip(RoundedCornerShape(dimensionResource(ResourceConstants.cardCornerRadius))).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = androidx.compose.material.ripple(color = colorResource(ColorRes.cardRipple)),
                onClick = {
                    onItemClicked.invoke(proposalAction)
                }
            )
        )
        .padding(dimensionResource(ResourceConstants.cardPadding))) {
        // ##########################################
        // ######### Company Logo and Title #########
        // ##########################################
        Row {
            // Partially visible cards are always project offers. This branch has to come before
            // the plain project-offer one, or the complete-profile icon would never show.
            if(isPartiallyVisible) {
                Box(
                    modifier = Modifier
                        .padding(end = dimensionResource(ResourceConstants.cardPadding))
                        .background(
                            color = colorResource(ColorRes.completeProfileBackground),
                            shape = RoundedCornerShape(dimensionResource(ResourceConstants.cardCornerRadius))
                        )
                        .size(46.dp)
                        .border(
                            1.dp,
                            colorResource(ColorRes.cardBorder),
                            RoundedCornerShape(dimensionResource(ResourceConstants.cardCornerRadius))
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(painterResource(IconRes.completeProfile), "", tint = colorResource(ColorRes.completeProfileIconTint))
                }
            } else if(proposalAction.proposal.isProjectOffer) {
                Box(
                    modifier = Modifier
                        .padding(end = dimensionResource(ResourceConstants.cardPadding))
                        .background(
                            color = colorResource(proposalAction.proposal.getCustomerName().avatarColor()),
                            shape = RoundedCornerShape(dimensionResource(ResourceConstants.cardCornerRadius))
                        )
                        .size(46.dp)
                        .border(
                            1.dp,
                            colorResource(ColorRes.cardBorder),
                            RoundedCornerShape(dimensionResource(ResourceConstants.cardCornerRadius))
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(painterResource(IconRes.projectOffer), "", modifier = Modifier.size(28.dp), tint = colorResource(ColorRes.projectOfferIconTint))
                }
            } else {
                CompanyCustomerImageView(proposalAction.proposal.getCompanyName(), proposalAction.proposal.getCompanyLogoResourceLink(), proposalAction.proposal.getCustomerName(), proposalAction.proposal.getCustomerLogoResourceLink())
            }
            Column {
                Row(modifier = Modifier.padding(bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the title all the width left over, keeping the unread dot
                    // pinned at the end of the row.
                    Text(text = proposalAction.proposal.getTitle(), style = TextStyles.title(), modifier = Modifier.weight(1f))
                    // The dot is drawn only for unread conversations.
                    if (proposalAction.proposal.conversation.read.not()) {
                        Box(modifier = Modifier.size(10.dp).clip(CircleShape).background(color = colorResource(ColorRes.unreadIndicator)))
                    }
                }
                // Tests find the description through this tag.
                Text(text = proposalAction.proposal.getDescriptionLabel(context), modifier = Modifier.padding(bottom = dimensionResource(ResourceConstants.cardPadding)).testTag("DESCRIPTION_TEXT_TEST_TAG"), style = TextStyles.getRegularStyle())
                // Partially visible offers ask to complete the profile instead of showing the
                // proposal's own action label.
                val label = if (isPartiallyVisible) {
                    context.getString(TextRes.completeProfileAction)
                } else {
                    proposalAction.proposal.getActionLabel(context)
                }
                // Waiting for the client answer switches to the main style, drops the icon and
                // adds 20dp of trailing space. Every other card gets the ghost style, and the
                // action icon only when it is not partially visible either.
                DialogButton(label, if(isWaitingForClient) JoyButtonStyle.mainSmallStyle() else JoyButtonStyle.ghostMediumStyle(), onClick = {
                    onItemClicked.invoke(proposalAction)
                }, icon = if (!isPartiallyVisible && !isWaitingForClient) IconRes.actionIcon else null, trailingSpace = if(isWaitingForClient) 20.dp else null)
            }
        }
    }
}
