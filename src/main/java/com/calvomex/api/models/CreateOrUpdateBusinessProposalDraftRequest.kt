/*
 * Draft create-or-update request: only title is required; description, taxes and type default to
 * null.
 */
package com.calvomex.api.models

open class CreateOrUpdateBusinessProposalDraftRequest(val title: String, val description: String? = null, val taxes: Array<TaxRequest>? = null, val type: CreateOrUpdateBusinessProposalDraftRequestType? = null) : ApiRequest
