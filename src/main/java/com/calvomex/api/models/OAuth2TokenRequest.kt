/*
 * Token request whose username, password and refresh token default to null, so a caller supplies
 * only the fields it needs.
 */
package com.calvomex.api.models

data class OAuth2TokenRequest(
    val clientId: String,
    val grantType: GrantType,
    val username: String? = null,
    val password: String? = null,
    val refreshToken: String? = null
) : ApiRequest {
    /**
     * Each constant's value string matches its own name.
     */
    enum class GrantType(val value: String) {
        _UNHANDLED("_UNHANDLED"),
        password("password"),
        refresh_token("refresh_token")
    }
}
