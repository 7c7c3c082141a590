/*
 * Renders a list of tip cards, either as one full-width card or as a horizontally scrolling row of
 * fixed-width cards that snaps to a card after each fling. TipsCardsView picks the layout from the
 * list size and calls TipsCardView for each card, passing the card's index and the list size.
 * TipsCardView uses those two numbers to widen the outer margin at both ends of the list and to
 * draw an "n/size" position label when there is more than one card.
 */
package mh

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import app.ui.TextStyles

/**
 * Draws one card. The end margins and the position label come out right only when index lies in 0
 * until size.
 */
@Composable
fun TipsCardView(
    index: Int,
    size: Int,
    cardData: TipsCardData,
    modifier: Modifier,
) {
    // The first padding is outside the background, so it acts as a margin, and the second is
    // inside it. For example, with size 3, index 0 gets start 16 and end 8, index 1 gets 8 and 8,
    // and index 2 gets 8 and 16. Neighbouring cards are then 16dp apart, the same as the list
    // edges. With size 1, both sides are 16.
    Box(
        modifier = modifier
            .padding(
                start = if (index == 0) 16.dp else 8.dp,
                top = 8.dp,
                end = if (index == size - 1) 16.dp else 8.dp,
                bottom = 8.dp,
            )
            .background(
                color = colorResource(ColorRes.cardBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.cardCornerRadius)),
            )
            .padding(dimensionResource(DimenRes.cardPadding)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon and its 8dp gap are drawn only when a drawable resource is set.
                // Otherwise the title starts at the card's inner edge.
                cardData.iconTitleResource?.let {
                    Image(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(20.dp),
                        painter = painterResource(id = it),
                        contentDescription = "",
                    )
                }
                Text(
                    modifier = Modifier
                        .padding(end = 30.dp),
                    text = cardData.title,
                    style = TextStyles.getModeratBold16(),
                )
            }
            Text(
                modifier = Modifier
                    .padding(top = 8.dp),
                text = cardData.description,
                style = TextStyles.getModerat14(),
            )
            // The whole link line is left out when linkText is null.
            if (cardData.linkText != null) {
                // The character offset passed to onClick is ignored, so a tap anywhere on the link
                // text calls onLinkClick.
                ClickableText(
                    modifier = Modifier.padding(top = 8.dp),
                    text = AnnotatedString(cardData.linkText),
                    style = TextStyles.getModeratBold14().copy(color = colorResource(ColorRes.linkText)),
                    onClick = { cardData.onLinkClick() },
                )
            }
        }
        // The label is aligned to the Box's bottom end, in the same area as the Column, and shows
        // a one-based position. For example, index 1 of 3 reads 2/3.
        if (size > 1) {
            Text(
                modifier = Modifier
                    .align(Alignment.BottomEnd),
                text = "${index + 1}/$size",
                style = TextStyles.getModerat14().copy(color = colorResource(ColorRes.pageIndicatorText)),
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TipsCardsView(
    cardsData: List<TipsCardData>,
    topPadding: Dp = 24.dp,
) {
    // A single card fills the width and gets no top padding. Any other size takes the row branch,
    // including an empty list, which yields a padded row with no items.
    if (cardsData.size == 1) {
        TipsCardView(
            0,
            cardsData.size,
            cardsData[0],
            Modifier.fillMaxWidth()
        )
    } else {
        // The row and the snap behavior share this remembered state, so snapping follows the row's
        // actual scroll position.
        val scrollState = rememberLazyListState()
        LazyRow(
            modifier = Modifier
                .padding(top = topPadding)
                .fillMaxWidth(),
            state = scrollState,
            // Snaps the row to one card after each fling
            flingBehavior = rememberSnapFlingBehavior(lazyListState = scrollState),
        ) {
            // Each card is fixed at 320dp wide, so the row scrolls horizontally from card to card.
            itemsIndexed(cardsData) { index, cardData ->
                TipsCardView(
                    index,
                    cardsData.size,
                    cardData,
                    Modifier.width(320.dp),
                )
            }
        }
    }
}
