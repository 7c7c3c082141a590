/*
 * Wraps a rate callback as a function object and passes each rate to it unchanged.
 */
package com.calvomex.features.mission.details

import com.calvomex.app.core.data.models.common.ConversionRate

class ConversionRateConsumer(private val listener: (ConversionRate) -> Unit) :
    (ConversionRate) -> Unit {
    override fun invoke(rate: ConversionRate) {
        listener(rate)
    }
}
