/*
 * Request body setting a profile price and whether that price is hidden.
 */
package com.calvomex.api.models

data class UpdateProfilePriceRequest(
        val price: Int,
        val hiddenPrice: Boolean
) : ApiRequest
