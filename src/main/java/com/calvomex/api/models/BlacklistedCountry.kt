/*
 * Wraps a single country code in a serializable data class.
 */
package com.calvomex.api.models

import java.io.Serializable

data class BlacklistedCountry(
    val countryCode : String
): Serializable
