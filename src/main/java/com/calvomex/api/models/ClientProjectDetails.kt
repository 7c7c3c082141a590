/*
 * Serializable project description that combines address, duration, frequency, location details,
 * skills and team size, with an optional rate, text and start and end dates.
 */
package com.calvomex.api.models

import java.io.Serializable
import java.util.Date

/**
 * The generated equals and hashCode compare the two skill arrays by identity, not by their
 * contents.
 */
data class ClientProjectDetails(
    val address: ClientProjectAddress,
    val displayFreelancerRate: Boolean,
    val duration: ClientProjectDuration,
    val frequency: ClientProjectFrequency,
    val locationDetails: ClientProjectLocationDetails,
    val bonusSkills: Array<ClientProjectFreelancerSkill>,
    val mandatorySkills: Array<ClientProjectFreelancerSkill>,
    val teamSize: ClientProjectTeamSize,
    val contextDescription: String? = null,
    val freelancerDailyRate: Money? = null,
    val description: String? = null,
    val enrichedTextDescription: String? = null,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val startDateType: StartDateType? = null,
    val startDateFlexibility: StartDateFlexibility? = null,
) : Serializable
