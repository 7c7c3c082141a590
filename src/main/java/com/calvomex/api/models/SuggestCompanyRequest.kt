/*
 * Request payload carrying a single query string for company suggestions.
 */
package com.calvomex.api.models

data class SuggestCompanyRequest(
    val query: String
) : ApiRequest
