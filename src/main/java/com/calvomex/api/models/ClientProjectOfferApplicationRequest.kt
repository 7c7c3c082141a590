package com.calvomex.api.models

/**
 * Only message is required; attachments, rate, restriction and experiences default to null.
 */
data class ClientProjectOfferApplicationRequest(
    val message: String,
    val attachments: Array<AttachmentRequest>? = null,
    /**
     * The daily rate that the freelancer asks for.
     */
    val dailyRate: Int? = null,
    /**
     * Any restriction related to the daily rate.
     */
    val restriction: String? = null,
    val relevantProjectExperiences: Array<RelevantProjectExperienceRequest>? = null
) : ApiRequest
