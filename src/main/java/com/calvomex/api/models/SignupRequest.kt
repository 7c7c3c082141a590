/*
 * Signup request payload with client id, names, email, password, news opt-out flag and preferred
 * host.
 */
package com.calvomex.api.models

data class SignupRequest(
        val clientId: String,
        val firstName: String,
        val lastName: String,
        val email: String,
        val password: String,
        val optOutFromNews: Boolean,
        val preferredHost: String
) : ApiRequest
