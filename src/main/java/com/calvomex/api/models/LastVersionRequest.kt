/*
 * Request carrying a Platform and an integer current version, where each Platform holds its string
 * form.
 */
package com.calvomex.api.models

data class LastVersionRequest(
        val platform: Platform,
        val currentVersion: Int
) : ApiRequest {
    enum class Platform(val value: String) {
        _UNHANDLED("_UNHANDLED"),

        IOS ("IOS"),
        ANDROID ("ANDROID"),
    }
}
