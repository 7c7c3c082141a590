/*
 * An ApiRequest carrying a single non-null headline string.
 */
package com.calvomex.api.models

data class UpdateProfileHeadlineRequest(
    val headline: String
): ApiRequest
