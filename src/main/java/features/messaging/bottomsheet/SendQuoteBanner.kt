/*
 * Draws a bottom banner that invites the freelancer to quote on a project waiting for a proposal,
 * and hands that project back to the caller through one of two click callbacks. Most of the
 * content depends on isDraftQuoteEditable. Only an explicit true counts as editable, so null falls
 * through to the not-editable texts, and both buttons are then shown disabled. The main button
 * label depends only on hasDraft, whatever the editability. The composable keeps no state of its
 * own, and every value it shows comes from the passed resource.
 */
package features.messaging.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.app.core.data.models.extensions.proposal.hasDraft
import com.calvomex.app.core.data.models.extensions.proposal.isRecentlyInterested
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import com.calvomex.app.R

/**
 * Both callbacks receive the same resource that was passed in, so the caller needs no captured
 * state to know which project was clicked.
 */
@Composable
fun SendQuoteBannerView(
    projectWaitingForProposal: AppliedProjectWaitingForProposalResource,
    onSendQuoteClick: (AppliedProjectWaitingForProposalResource) -> Unit,
    onNotInterestedAnymoreClick: (AppliedProjectWaitingForProposalResource) -> Unit
) {
    // The shadow comes before the clip so the clip does not cut it off. The background comes after
    // the clip so it fills only the shape with rounded top corners. The leading 2 dp top padding
    // keeps a small gap above the shadowed shape.
    Column(
        modifier = Modifier
            .padding(top = 2.dp)
            .shadow(
                elevation = dimensionResource(R.dimen.send_quote_banner_padding),
                shape = RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.send_quote_banner_corner_radius),
                    topEnd = dimensionResource(R.dimen.send_quote_banner_corner_radius)
                ),
                ambientColor = colorResource(R.color.send_quote_banner_shadow),
                spotColor = colorResource(R.color.send_quote_banner_shadow)
            )
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(R.dimen.send_quote_banner_corner_radius),
                    topEnd = dimensionResource(R.dimen.send_quote_banner_corner_radius)
                )
            )
            .background(color = colorResource(R.color.send_quote_banner_background))
            .padding(vertical = dimensionResource(R.dimen.send_quote_banner_padding))
    ) {
        Image(
            painter = painterResource(R.drawable.ic_send_quote),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth()
        )
        // The title picks one of three strings: editable and recently interested, editable only,
        // or not editable. For example, isDraftQuoteEditable = null gives the not-editable title
        // whatever isRecentlyInterested holds, because that flag is read only inside the editable
        // branch.
        Text(
            text = if (projectWaitingForProposal.isDraftQuoteEditable == true) {
                if (projectWaitingForProposal.isRecentlyInterested) {
                    stringResource(R.string.send_quote_banner_recently_interested)
                } else {
                    stringResource(R.string.send_quote_banner_interested)
                }
            } else {
                stringResource(R.string.send_quote_banner_title_not_editable)
            },
            style = TextStyles.getModeratBold20(),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.send_quote_banner_padding),
                top = dimensionResource(R.dimen.send_quote_banner_padding),
                end = dimensionResource(R.dimen.send_quote_banner_padding),
                bottom = 4.dp
            )
        )
        Text(
            text = projectWaitingForProposal.projectTitle,
            style = TextStyles.getModeratBold16().copy(color = colorResource(R.color.send_quote_banner_title)),
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.send_quote_banner_padding)
            )
        )
        // This uses the same editability test as the title, so the description, the info highlight
        // and the enabled state of both buttons always agree with the title text.
        if (projectWaitingForProposal.isDraftQuoteEditable == true) {
            Text(
                text = stringResource(R.string.send_quote_banner_description_editable),
                style = TextStyles.body(),
                modifier = Modifier.padding(dimensionResource(R.dimen.send_quote_banner_padding))
            )
            // The info highlight appears only in the editable branch, and its horizontal padding
            // matches the texts so it lines up with them.
            HighlightView(
                HighlightData(
                    description = stringResource(R.string.send_quote_banner_highlight),
                    highlightType = HighlightType.INFO,
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.send_quote_banner_padding)
                    )
                )
            )
        } else {
            Text(
                text = stringResource(R.string.send_quote_banner_description_not_editable),
                style = TextStyles.body(),
                modifier = Modifier.padding(dimensionResource(R.dimen.send_quote_banner_padding))
            )
        }
        // The divider separates the texts from the actions, with the banner padding above and
        // below it.
        Divider(
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(R.dimen.send_quote_banner_padding)
                )
                .height(1.dp)
        )
        // The label switches between editing an existing draft and sending a new quote, but both
        // cases call onSendQuoteClick, so the caller decides what to open. A project that has a
        // draft but is not editable still shows the edit label, only disabled.
        DialogButton(
            text = if (projectWaitingForProposal.hasDraft) {
                stringResource(R.string.send_quote_banner_edit_draft)
            } else {
                stringResource(R.string.send_quote_banner_send_quote)
            },
            style = JoyButtonStyle.mainMediumStyle(),
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.send_quote_banner_padding)
                )
                .fillMaxWidth(),
            onClick = {
                onSendQuoteClick(projectWaitingForProposal)
            },
            enabled = projectWaitingForProposal.isDraftQuoteEditable == true
        )
        // The not-interested action uses the ghost style and the same enable rule as the main
        // button, so it cannot be tapped while the quote is not editable. It also adds 8 dp of top
        // content padding.
        DialogButton(
            text = stringResource(R.string.send_quote_banner_not_interested),
            style = JoyButtonStyle.ghostMediumStyle(),
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.send_quote_banner_padding)
                )
                .fillMaxWidth(),
            onClick = {
                onNotInterestedAnymoreClick(projectWaitingForProposal)
            },
            enabled = projectWaitingForProposal.isDraftQuoteEditable == true,
            contentPadding = PaddingValues(top = 8.dp)
        )
    }
}
