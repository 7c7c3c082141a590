/*
 * Forwards each conversion rate, unchanged, to the callback given at construction.
 */
package com.calvomex.features.mission.details

import com.calvomex.app.core.data.models.common.ConversionRate

class ConversionRateListener(private val listener: (ConversionRate) -> Unit): (ConversionRate) -> Unit {

    override fun invoke(rate: ConversionRate) {
        listener(rate)
    }

}
