/*
 * Shows dashboard cards in a horizontally scrolling row that snaps to cards. DashboardCardsView
 * builds a LazyRow and sets each card's width and outer padding. DashboardCardView draws one
 * DashboardCardData as a bordered, rounded panel: an illustration, a title, a description and a
 * link row. The lazy list state is created once and shared by the row and its snap fling behavior.
 */
package dashboard

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calvomex.app.R
import app.ui.TextStyles
import androidx.compose.material.Text as TextKt

/**
 * Draws one card at a fixed height of 250dp. Its width and outer spacing come only from the
 * caller's modifier. Tapping the link row's text runs cardData.onLinkClick.
 */
@Composable
fun DashboardCardView(
    cardData: DashboardCardData,
    modifier: Modifier,
) {
    // The caller's modifier is applied first, so its padding lies outside the border. The border
    // is drawn before the clip, and the background after it, so the fill keeps the rounded
    // corners. The final 24dp padding insets the content inside the panel.
    Box(
        modifier = Modifier
            .then(modifier)
            .height(250.dp)
            .border(
                dimensionResource(R.dimen.card_border_width),
                colorResource(R.color.card_border),
                RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
            )
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)))
            .background(colorResource(R.color.card_background))
            .padding(24.dp)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives the image whatever height is left in the Column after the title,
            // the description and the link row are measured. So a long description shrinks the
            // illustration, not the card.
            Image(
                painter = painterResource(cardData.illustration),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .padding(bottom = 10.dp),
            )
            TextKt(
                text = cardData.title,
                textAlign = TextAlign.Center,
                style = TextStyles.getModeratBold20(),
            )
            TextKt(
                text = cardData.description,
                modifier = Modifier.padding(top = 10.dp),
                textAlign = TextAlign.Center,
                style = TextStyles.getModerat14(),
            )
            Row(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.default_spacing)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onClick receives a character offset, which is ignored, so a tap anywhere on the
                // link text counts as the same action.
                ClickableText(
                    text = AnnotatedString(cardData.linkText),
                    style = TextStyles.getModeratBold14().copy(color = colorResource(R.color.card_link)),
                    modifier = Modifier.padding(end = 4.dp),
                    onClick = { cardData.onLinkClick() },
                )
                // The icon shown next to the link depends on whether it leads to an external page
                Icon(
                    painter = painterResource(
                        if (cardData.externalLink) R.drawable.ic_external_link else R.drawable.ic_arrow
                    ),
                    contentDescription = "",
                    tint = colorResource(R.color.card_link),
                    modifier = Modifier
                        .width(16.dp)
                        .height(16.dp),
                )
            }
        }
    }
}

/**
 * The experimental opt-in covers rememberSnapFlingBehavior.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DashboardCardsView(
    cardsData: List<DashboardCardData>,
    modifier: Modifier = Modifier,
) {
    // The same state is passed to the snap fling behavior, so a fling settles on item boundaries
    // of this list.
    val listState = rememberLazyListState()
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        state = listState,
        flingBehavior = rememberSnapFlingBehavior(listState),
    ) {
        // The 340dp width includes the padding. For three cards, the first gets default_spacing at
        // the start and 8dp at the end, the middle one 8dp on both sides, and the last one 8dp at
        // the start and default_spacing at the end. This leaves a 16dp gap between neighbours. A
        // single card gets default_spacing on both sides.
        itemsIndexed(cardsData) { i, cardData ->
            DashboardCardView(
                cardData = cardData,
                modifier = Modifier
                    .width(340.dp)
                    .padding(
                        start = if (i > 0) 8.dp else dimensionResource(R.dimen.default_spacing),
                        end = if (i < cardsData.size - 1) 8.dp else dimensionResource(R.dimen.default_spacing),
                    )
            )
        }
    }
}
