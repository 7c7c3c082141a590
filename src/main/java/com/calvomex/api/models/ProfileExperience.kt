/*
 * Models one experience entry of a profile; startDate is required while endDate may be null.
 */
package com.calvomex.api.models

import java.util.Date

data class ProfileExperience(
    val experienceId: String,
    val companyName: String,
    val companyId: String?,
    val title: String,
    val description: String?,
    val currentJob: Boolean,
    val location: Location?,
    val activityArea: ActivityArea?,
    val startDate: Date,
    val endDate: Date?,
    val asFreelancer: Boolean,
    val tags: List<String>?,
    val _links: Array<ResourceLink>
) : ApiResource {

    /**
     * Satisfies ApiResource by returning the _links array itself, not a copy.
     */
    override val links : Array<ResourceLink>
        get() = _links
}
