/*
 * Serializable project address: city and country code, with an optional zip code.
 */
package com.calvomex.api.models

import java.io.Serializable

data class ClientProjectAddress(
    val city: String,
    val countryCode: String,
    val zipCode: String? = null,
) : Serializable
