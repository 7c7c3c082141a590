/*
 * Request carrying a JWT and client id; both fields are required and non-null.
 */
package com.calvomex.api.models

data class OAuth2TokenRequestFromJwtRequest(
    val jwt: String,
    val clientId: String
) : ApiRequest
