/*
 * Immutable profile availability snapshot whose confirmation, availability type and
 * unavailable-until date default to null.
 */
package com.calvomex.api.models

import java.util.Date

data class ProfileAvailability(
    val available: Boolean,
    val _links: Array<ResourceLink>,
    val confirmedAvailability: Boolean? = null,
    val availabilityType: AvailabilityType? = null,
    val unavailableUntil: Date? = null
) : ApiResource {

    override val links: Array<ResourceLink>
        get() = _links
}
