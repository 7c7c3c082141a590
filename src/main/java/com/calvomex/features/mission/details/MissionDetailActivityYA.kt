/*
 * Shows the mission status from the fixed-price details view state as a status tag, using the
 * app's status tag text and background colour resources.
 */
package com.calvomex.features.mission.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.calvomex.app.R.color as ColorRes
import app.ui.status.StatusTag

class MissionDetailActivityYA(
    private val viewState: MissionsDetailViewModel.FixedPriceDetailsViewState
)  {

    @Composable
    fun Content() {
        StatusTag(
            label = viewState.status,
            labelColor = colorResource(ColorRes.statusTagText),
            backgroundColor = colorResource(ColorRes.statusTagBackground)
        )

    }

}
