/*
 * Adapts a conversion-rate callback to the activity, so receiving a rate opens its conversion rate
 * sheet.
 */
package com.calvomex.features.mission.activitytracker

import com.calvomex.app.core.data.models.common.ConversionRate

class ApplyConversionRate(
    private val activity: DailyReportGranularActivity
) : (ConversionRate) -> Unit {
    /**
     * Invoking the object as a function runs applyConversionRate.
     */
    override fun invoke(conversionRate: ConversionRate) {
        applyConversionRate(conversionRate)
    }

    fun applyConversionRate(rate: ConversionRate) {
        activity.showConversionRateSheet(rate)
    }
}
