/*
 * Draws a full-screen restriction notice from a RestrictionState: an illustration, a centered
 * title, a formatted description and an optional info tip stacked at the top, with one action
 * button pinned to the bottom. The image, texts and button settings all come from the state
 * object. The caller supplies the click handler and a MutableState whose value drives the button's
 * loading indicator. Because loadingState.value is read during composition, changing it recomposes
 * the button.
 */
package com.calvomex.features.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core.extensions.toAnnotatedString
import app.core.extensions.toSpanned
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import com.calvomex.app.R.dimen as DimenRes
import com.calvomex.app.R.drawable as IconRes
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles

@Composable
fun RestrictionView(
    restrictionState: LoginRestrictionViewModel.RestrictionState,
    loadingState: MutableState<Boolean>,
    onButtonClick: () -> Unit,
) {

    // The column and the button share one Box, so the button is drawn over the bottom of the
    // screen rather than placed after the column; tall content can run beneath it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = DimenRes.screenPadding),
                    top = 48.dp,
                    end = dimensionResource(id = DimenRes.screenPadding),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(restrictionState.illustration),
                contentDescription = "",
                modifier = Modifier.size(120.dp),
            )
            Text(
                text = restrictionState.title,
                modifier = Modifier.padding(top = 32.dp),
                textAlign = TextAlign.Center,
                style = TextStyles.getAgrandir28(),
            )
            // The description goes through toSpanned and then toAnnotatedString. A blank
            // description keeps only 8dp of vertical padding instead of 32dp, which shrinks the
            // gap before the tip.
            Text(
                text = restrictionState.description.toSpanned().toAnnotatedString(),
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = DimenRes.screenPadding),
                        vertical = if (restrictionState.description.isBlank()) 8.dp else 32.dp
                    ),
                textAlign = TextAlign.Start,
                style = TextStyles.getModerat16(),
            )
            // A null infoTip skips the highlight entirely, while any non-null value, even an empty
            // one, shows an INFO highlight.
            restrictionState.infoTip?.let { infoTip ->
                HighlightView(
                    highlightData = HighlightData(
                        description = infoTip,
                        highlightType = HighlightType.INFO
                    ),
                )
            }
        }
        // The redirect icon is passed only when showRedirectToWebIconOnBtn is true; otherwise the
        // button gets null and shows no icon.
        val icon = if (restrictionState.showRedirectToWebIconOnBtn) IconRes.redirectToWeb else null
        DialogButton(
            text = restrictionState.titleBtn,
            style = JoyButtonStyle.mainMediumStyle(),
            modifier = Modifier
                .padding(dimensionResource(id = DimenRes.screenPadding))
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            onClick = { onButtonClick() },
            loading = loadingState.value,
            icon = icon,
        )
    }
}
