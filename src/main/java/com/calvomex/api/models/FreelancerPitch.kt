/*
 * Carries a freelancer's pitch: a required message, a nullable daily rate and restriction, arrays
 * of project experiences and attachments, and links.
 */
package com.calvomex.api.models

data class FreelancerPitch(
    val message: String,
    val dailyRate: Int?,
    val restriction: String?,
    val relevantProjectExperiences: Array<RelevantProjectExperienceRequest>,
    val attachments: Array<AttachmentRequest>,

    val _links: Array<ResourceLink>,
) : ApiResource {

    override val links: Array<ResourceLink> get() = _links


}
