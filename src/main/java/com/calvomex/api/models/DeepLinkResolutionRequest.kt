/*
 * ApiRequest carrying a single required deepLink string; it has no other field.
 */
package com.calvomex.api.models

data class DeepLinkResolutionRequest(
    val deepLink: String,
): ApiRequest
