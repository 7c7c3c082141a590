/*
 * Filters supported countries down to those listed in a configuration string.
 */
package com.calvomex.app.core.data.models.extensions.referential

import com.calvomex.api.models.SupportedCountry

/**
 * The codes are split on commas and compared exactly, without trimming. "FR,BE" keeps FR and BE,
 * while "FR, BE" misses BE because of the space. The result keeps the receiver's order.
 */
fun List<SupportedCountry>.getSupportedCountries(countriesAvailable: String): List<SupportedCountry> =
    countriesAvailable.split(",").let { countriesAvailableSplitted ->
        filterTo(mutableListOf()) { supportedCountry ->
            countriesAvailableSplitted.contains(supportedCountry.countryCode)
        }
    }
