/*
 * Turns a conversion-rate click into showing the activity's conversion estimate. The estimate uses
 * the rate held in the view state given at construction, not the clicked argument.
 */
package com.calvomex.features.mission.details

import com.calvomex.app.core.data.models.common.ConversionRate

class ConversionRateClickHandler(private val activity: MissionDetailActivity,
                                 private val viewState: MissionsDetailViewModel.CostPlusPricesAmountViewState): (ConversionRate) -> Unit {

    override fun invoke(it: ConversionRate) {
        activity.showConversionEstimate(viewState.conversionRate)
    }

}
