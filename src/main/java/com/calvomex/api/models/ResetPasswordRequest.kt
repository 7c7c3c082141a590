/*
 * Single-field ApiRequest carrying the email address for a password reset.
 */
package com.calvomex.api.models

data class ResetPasswordRequest (

    val email: kotlin.String

) : ApiRequest {

}
