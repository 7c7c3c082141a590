/*
 * An ApiRequest carrying a required event name plus optional event properties, user properties and
 * extra headers, any of which may be null.
 */
package com.calvomex.api.models

data class TrackEventRequest(
    val name: String,
    val eventProperties: Map<String, Any>?,
    val userProperties: Map<String, Any>?,
    val additionalHeaders: Map<String, String>?
): ApiRequest
