/*
 * Request body for deleting an account; only contactNotAllowed must be given.
 */
package com.calvomex.api.models

public data class DeleteAccountRequest (

    val contactNotAllowed: kotlin.Boolean,

    val feedback: kotlin.String? = null,

    val reason: AccountDeletionReason? = null

) : ApiRequest
