/*
 * An ApiRequest carrying a single non-null phone number string.
 */
package com.calvomex.api.models

data class UpdatePhoneNumberRequest(
    val phoneNumber: String
): ApiRequest
