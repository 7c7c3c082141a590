/*
 * Serializable breakdown of achievement points, with a total and the mission, loyalty,
 * recommendation and profile-completion points.
 */
package com.calvomex.api.models

import java.io.Serializable

data class AchievementPoints(
    val total: Int,
    val missions: Int,
    val loyalty: Int,
    val recommendations: Int,
    val profileCompletion: Int,
) : Serializable
