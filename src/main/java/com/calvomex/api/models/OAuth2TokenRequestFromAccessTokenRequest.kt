/*
 * Request carrying an access token and client id, with an optional preferredHost that defaults to
 * null.
 */
package com.calvomex.api.models

data class OAuth2TokenRequestFromAccessTokenRequest(
    val accessToken: String,
    val clientId: String,
    val preferredHost: String? = null
) : ApiRequest
