/*
 * Renders the proposals section from an in-memory list. A header shows a fixed title, the list
 * size and, when that size exceeds maxItems, a show-all button. Below it come at most maxItems
 * proposal cards. Unlike the mission section, the count is the list size itself, and an empty list
 * renders only the header.
 */
package app.ui.sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.card.ProposalCardView
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.calvomex.app.core.data.models.proposal.ProposalViewState
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.dimen as ShapeTokens

@Composable
fun ProposalSection(
    proposalActions: List<ProposalViewState>,
    maxItems: Int,
    onShowAllClicked: () -> Unit,
    onItemClicked: (ProposalViewState) -> Unit,
    modifier: Modifier? = null,
) {

    // The header count, the show-all check and the card limit all use this list size.
    val totalProposals = proposalActions.size

    // A supplied modifier replaces the default padding rather than adding to it.
    Column(
        modifier = modifier
            ?: Modifier.padding(dimensionResource(ShapeTokens.spacingStandard)),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val titleSection = stringResource(AppStrings.proposals)
            Text(
                text = titleSection,
                style = TextStyles.getModeratBold20(),
            )
            Text(
                text = "$totalProposals",
                style = TextStyles.getModeratBold14()
                    .copy(color = colorResource(AppAttributes.sectionCounter)),
                modifier = Modifier.padding(start = 8.dp)
            )
            Spacer(modifier = Modifier.weight(1f))
            // onShowAllClicked takes no arguments, so whoever handles it must already know which
            // list to open.
            if (totalProposals > maxItems) {
                DialogButton(
                    text = stringResource(AppStrings.showAll),
                    onClick = {
                        onShowAllClicked()
                    },
                    style = JoyButtonStyle.ghostSmallStyle()
                )
            }
        }
        // Slicing happens only when the size exceeds maxItems, so 0..<maxItems stays in range.
        // With 5 proposals and maxItems 3, cards for indices 0, 1 and 2 are drawn. Each card's
        // click is wrapped so the callback receives that card's proposal.
        if (totalProposals > 0) {
            // Only the first maxItems proposals are listed when there are more
            (if (totalProposals > maxItems)
                proposalActions.toTypedArray().sliceArray(0..<maxItems).toList()
            else
                proposalActions).forEach { proposal ->
                ProposalCardView(
                    proposalAction = proposal,
                    onItemClicked = {
                        onItemClicked(proposal)
                    }
                )
            }
        }
    }
}
