/*
 * Groups a profile's overall visibility Status with its alerts and links; Status is nested, so it
 * is referenced as ProfileVisibilityDetails.Status.
 */
package com.calvomex.api.models

data class ProfileVisibilityDetails(
    val status: Status,
    val alerts: Array<ProfileVisibilityAlert>,
    val _links: Array<ResourceLink>
): ApiResource {
    override val links: Array<ResourceLink>
        get() {
            return this._links
        }

enum class Status(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    INVISIBLE("INVISIBLE"),
    INEFFICIENT("INEFFICIENT"),
    GOOD("GOOD");
    }
}
