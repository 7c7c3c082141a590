/*
 * Refusal body: an array of reason codes plus an optional explanation.
 */
package com.calvomex.api.models

data class ClientProjectOfferRefusalRequest(
    val reasonTypes: Array<ClientProjectOfferRefusalReason>,
    val reasonExplanation: String? = null
) : ApiRequest
