/*
 * Serializable value giving a next profile status with its required and remaining points and
 * required average rating for activation.
 */
package com.calvomex.api.models

import java.io.Serializable

data class NextProfileStatus(
    val status: ProfileStatuses,
    val requiredPointsToActivate: Int,
    val remainingPointsToActivate: Int,
    val requiredAverageRatingToActivate: Double
) : Serializable
