/*
 * A request body that holds a single required host string.
 */
package com.calvomex.api.models

data class HostPreferencesRequest(
    val host: String
) : ApiRequest
