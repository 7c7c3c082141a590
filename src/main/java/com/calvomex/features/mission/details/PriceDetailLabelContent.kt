/*
 * Draws the price-detail status as a tag. Its label and background colors come from the app's
 * color resources, so the tag follows whatever values those resources hold.
 */
package com.calvomex.features.mission.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.calvomex.app.R.color as ColorRes
import app.ui.status.StatusTag

class PriceDetailLabelContent(private val viewState: MissionsDetailViewModel.CostPlusPriceDetailsViewState) {

    @Composable
    fun renderPriceLabel() {
        StatusTag(
            label = viewState.status,
            labelColor = colorResource(ColorRes.statusTagLabel),
            backgroundColor = colorResource(ColorRes.statusTagBackground),
        )
    }
}
