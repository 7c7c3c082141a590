/*
 * Shows a price-detail description as amount-colored text after running it through the markdown
 * transformer.
 */
package com.calvomex.features.mission.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.material.Text
import androidx.compose.ui.res.colorResource
import com.calvomex.app.R.color as ColorRes
import ui.components.MarkdownVisualTransformer

class PriceDetailAmountContent(private val viewState: MissionsDetailViewModel.CostPlusPriceDetailsViewState) {

    @Composable
    fun renderPriceAmount() {
        // The description is trimmed before it is transformed. The transformed annotated string
        // from the filter result is what gets displayed.
        Text(
            text = MarkdownVisualTransformer.build()
                .filter(AnnotatedString(viewState.description.trim())).text,
            color = colorResource(ColorRes.amountText))
    }

}
