/*
 * Token response data that meets ApiResource by exposing its _links array through links.
 */
package com.calvomex.api.models

import java.util.Date

data class OAuth2TokenResponse(
    val tokenType: String,
    val scope: String,
    val accessToken: String,
    val expiresIn: Int,
    val expirationDate: Date,
    val refreshToken: String,
    val _links: Array<ResourceLink>
) : ApiResource {
    /**
     * Returns the same array instance held in _links, not a copy.
     */
    override val links: Array<ResourceLink>
        get() = this._links
}
