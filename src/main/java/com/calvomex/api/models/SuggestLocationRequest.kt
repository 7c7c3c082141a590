/*
 * Request body carrying a single query string, typed as an ApiRequest.
 */
package com.calvomex.api.models

data class SuggestLocationRequest (
	val query: String
) : ApiRequest
