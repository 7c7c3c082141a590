/*
 * Carries the customer email used to request a client-freelance relation.
 */
package com.calvomex.api.models

data class ClientFreelanceRelationByEmailRequest(
    val customerEmail: String
) : ApiRequest
