/*
 * Shows a bordered, shadowed card that pages sideways through projects waiting for a proposal.
 * Each page renders one list item, and tapping it passes that item to the caller. The pager's page
 * count comes from the list size, and each page reads the list at its page index, so page numbers
 * and list positions stay in step. When the list holds more than one project, dots under the pager
 * mark the current page.
 */
package belnerio

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.app.core.data.models.extensions.proposal.isRecentlyInterested
import com.calvomex.app.R
import app.ui.TextStyles

/**
 * onExpandClick gets the item for the tapped page. With an empty list the page count is zero, so
 * the pager shows no pages and no dots, but the outer card still draws.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StickyProposalQuoteBannerView(
    projectWaitingForProposalList: List<AppliedProjectWaitingForProposalResource>,
    onExpandClick: (AppliedProjectWaitingForProposalResource) -> Unit
) {
    val pagerState = rememberPagerState(pageCount = { projectWaitingForProposalList.size })
    // Padding comes before the shadow, so the shadow is drawn inside the padded area rather than
    // clipped at the card's edge.
    Box(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.spacing_medium))
            .shadow(
                elevation = dimensionResource(R.dimen.spacing_medium),
                spotColor = colorResource(R.color.shadow),
                ambientColor = colorResource(R.color.shadow)
            )
    ) {
        // The clip uses the same rounded shape as the border, so the surface background does not
        // poke past the rounded border corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.border),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius))
                )
                .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                .background(color = colorResource(R.color.surface))
        ) {
            Column {
                // The page value is the list index, so the click handler, label and title all
                // refer to the same project.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier,
                ) { page ->
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                            .padding(dimensionResource(R.dimen.spacing_medium))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    onExpandClick(projectWaitingForProposalList[page])
                                }
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // An empty contentDescription means accessibility services are given no
                        // text for this icon.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_quote),
                            contentDescription = "",
                            modifier = Modifier.padding(end = dimensionResource(R.dimen.spacing_medium)),
                            tint = colorResource(R.color.primary)
                        )
                        Column(
                            modifier = Modifier.weight(1f)
                        ) {
                            // Comparing with true makes a null value count as not editable. True
                            // and recently interested gives the recently-interested label. True
                            // without it gives the editable-draft label. False or null gives the
                            // not-editable label.
                            if (projectWaitingForProposalList[page].isDraftQuoteEditable == true) {
                                Text(
                                    text = stringResource(
                                        if (projectWaitingForProposalList[page].isRecentlyInterested) R.string.quote_banner_recently_interested else R.string.quote_banner_draft_editable
                                    ),
                                    style = TextStyles.label()
                                )
                            } else {
                                Text(
                                    text = stringResource(
                                        R.string.quote_banner_draft_not_editable
                                    ),
                                    style = TextStyles.label()
                                )
                            }
                            // The title sits 4dp below the status label.
                            Text(
                                text = projectWaitingForProposalList[page].projectTitle,
                                modifier = Modifier.padding(top = 4.dp),
                                style = TextStyles.title()
                            )
                        }
                        // The expand icon is fixed at 18dp. Because the text column has weight 1f,
                        // it takes the leftover width and keeps this icon at the end of the row.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_expand),
                            contentDescription = "",
                            modifier = Modifier.size(18.dp),
                            tint = colorResource(R.color.primary)
                        )
                    }
                }
                // With a single project no dots are shown, since there is only one page to
                // indicate.
                if (projectWaitingForProposalList.size > 1) {
                    // Page indicator dots, the current page is highlighted
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // One dot is drawn per pager page. For example, with three projects on
                        // page 1, dots 0 and 2 use the border colour and dot 1 uses the primary
                        // colour. The colours follow currentPage as the user swipes.
                        repeat(pagerState.pageCount) { iteration ->
                            val color = colorResource(
                                if (pagerState.currentPage == iteration) R.color.primary else R.color.border
                            )
                            // The 2dp padding is applied before the clip and background, so it
                            // forms a transparent gap around each 8dp filled circle.
                            Box(
                                modifier = Modifier
                                    .padding(2.dp)
                                    .clip(CircleShape)
                                    .background(color = color)
                                    .size(8.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
