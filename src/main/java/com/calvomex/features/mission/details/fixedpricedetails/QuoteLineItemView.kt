/*
 * Builds one row of the quote sheet from a quote line view state. It inflates a header layout into
 * itself; the layout's Compose view shows the description, and its three text views show the unit
 * price, the quantity label and the line total.
 */
package com.calvomex.features.mission.details.fixedpricedetails

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.material.Text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.res.colorResource
import com.calvomex.app.R.color as TextColorRes
import app.ui.binding2.ComposeHeaderBinding
import ui.components.MarkdownVisualTransformer
import unnamed.setThemedContent

class QuoteLineItemView(
    context: Context,
    quoteLineViewState: FixedPriceDetailViewModel.QuoteLineViewState
) : LinearLayout(context) {


    init {
        val binding =
            ComposeHeaderBinding.inflate(LayoutInflater.from(context), this, true)

        // The description may hold enriched text, so it is rendered through Compose
        binding.composeView.setThemedContent {

            // The trimmed description goes through the markdown transformer's filter, and only the
            // resulting text is drawn, in the body colour.
            Text(
                MarkdownVisualTransformer.build().filter(AnnotatedString(
                    quoteLineViewState.description.trim())).text,
                color = colorResource(TextColorRes.body)
            )

        }

        binding.titleText.text = quoteLineViewState.priceWithoutTax
        binding.subtitleText.text = quoteLineViewState.quantityLabel
        binding.captionText.text = quoteLineViewState.totalWithoutTaxes

    }

}
