/*
 * Holds formatted rate and converted-amount labels; label adds a leading approximation sign.
 */
package com.calvomex.app.core.data.models.common

import app.core.extensions.formatCurrency

data class ConversionRate(private val rateValueLabel: String, private val valueLabel: String) {

    val label: String
        get() = "≈ $valueLabel"

    val rateLabel: String
        get() = rateValueLabel

    companion object {

        /**
         * A null rate leaves the rate label empty and multiplies by 1.0; a null amount gives "-".
         */
        fun withAmount(freelancerCurrencyCode: String, amount: Double?, rate: Double?): ConversionRate {
            return ConversionRate(
                rateValueLabel = rate?.formatCurrency(freelancerCurrencyCode) ?: "",
                valueLabel = amount?.times(rate ?: 1.0)?.formatCurrency(freelancerCurrencyCode) ?: "-"
            )
        }
    }
}
