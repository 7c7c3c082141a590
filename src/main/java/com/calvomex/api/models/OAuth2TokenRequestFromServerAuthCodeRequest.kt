/*
 * Request carrying a server auth code and client id, with an optional preferredHost that defaults
 * to null.
 */
package com.calvomex.api.models

data class OAuth2TokenRequestFromServerAuthCodeRequest(
    val serverAuthCode: String,
    val clientId: String,
    val preferredHost: String? = null
) : ApiRequest
