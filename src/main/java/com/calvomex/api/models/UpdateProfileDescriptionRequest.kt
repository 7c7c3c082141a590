/*
 * An ApiRequest pairing description text with a RequestOrigin value; neither field may be null.
 */
package com.calvomex.api.models

data class UpdateProfileDescriptionRequest(
    val description: String,
    val requestOrigin: RequestOrigin
): ApiRequest
