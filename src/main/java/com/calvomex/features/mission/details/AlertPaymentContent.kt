/*
 * Renders a payment alert as an error-styled highlight with an icon and an inline button. Clicking
 * the button asks the activity's view model to load the webview if one is available.
 */
package com.calvomex.features.mission.details

import androidx.compose.runtime.Composable
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

class AlertPaymentContent(private val viewState: MissionsDetailViewModel.MissingPaymentViewState,
                          private val activity: MissionDetailActivity) {
    @Composable
    fun renderAlertPayment() {
        // A null description or button label falls back to an empty string, so the highlight still
        // renders, with blank text.
        val data = HighlightData(
            description = viewState.description ?: "",
            highlightType = HighlightType.ERROR,
            displayIcon = true,
            extraComposable = {
                DialogButton(
                    text = viewState.labelButton ?: "",
                    style = JoyButtonStyle.mainXSStyle(),
                    onClick = { activity.viewModel.loadWebviewIfAvailable() },
                    contentPadding = PaddingValues(top = 8.dp))
            },
        )
        HighlightView(data)
    }
}
