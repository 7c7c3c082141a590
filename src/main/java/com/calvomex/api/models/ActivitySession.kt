/*
 * Describes one scheduled activity session with its title, start, duration, language, guest
 * speakers and organizers, and exposes its links through the ApiResource contract.
 */
package com.calvomex.api.models

import java.util.Date

data class ActivitySession(
        val title: String,
        val description: String,
        val estimatedStart: Date,
        val estimatedDurationInMinutes: Int,
        val language: String,
        val guestSpeakers: Array<ActivityOrganizer>,
        val organizers: Array<ActivityOrganizer>,
        val _links: Array<ResourceLink>
): ApiResource {
    /**
     * Satisfies ApiResource by returning the constructor's _links array itself rather than a copy.
     */
    override val links: Array<ResourceLink>
        get() = _links
}
