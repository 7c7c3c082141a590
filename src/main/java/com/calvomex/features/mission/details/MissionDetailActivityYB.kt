/*
 * Serves as a one-argument callback that asks the activity to show a conversion estimate.
 */
package com.calvomex.features.mission.details

import com.calvomex.app.core.data.models.common.ConversionRate

class MissionDetailActivityYB(
    private val activity: MissionDetailActivity,
    private val amountViewState: MissionsDetailViewModel.FixedPricesAmountViewState
) : Function1<ConversionRate, Unit> {

    override operator fun invoke(it: ConversionRate) {
        // The rate passed in is not read; the estimate uses the rate held in the amount view
        // state.
        activity.showConversionEstimate(amountViewState.conversionRate)
    }
}
