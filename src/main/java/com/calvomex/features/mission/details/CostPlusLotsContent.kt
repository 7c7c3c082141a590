/*
 * Lays out the lot view states as a vertical column of lot cards. Each card is wired to open its
 * lot through the activity.
 */
package com.calvomex.features.mission.details

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import app.card.LotItemCardView

class CostPlusLotsContent(private val lotsViewState: List<MissionsDetailViewModel.CostPlusLotViewState>,
                          private val activity: MissionDetailActivity) {

    @Composable
    fun renderLots() {
        Column(Modifier) {
            // The index only sets spacing. The first card gets no top padding and each later card
            // gets 12dp, so gaps appear only between cards.
            lotsViewState.forEachIndexed { idx, lot ->
                LotItemCardView(
                    lot = lot.lot,
                    temporalUnit = lot.temporalUnit,
                    nbWorkingDaysOrHours = lot.nbWorkedDaysOrHours,
                    onActionClicked = { lot ->
                        activity.onSeeLotClicked(lot)
                    },
                    modifier = Modifier.padding(top = if (idx > 0) 12.dp else 0.dp),
                )
            }
        }
    }
}
