/*
 * Immutable profile achievement data; nextStatus and dedicatedAgent default to null when they are
 * not supplied.
 */
package com.calvomex.api.models

data class ProfileAchievements(
    val status: ProfileStatuses,
    val minimumPointsRequiredForCurrentStatus: Int,
    val overallRankingInTopPercent: Int,
    val points: AchievementPoints,
    val advantages: Array<Advantages>,
    val _links: Array<ResourceLink>,
    val nextStatus: NextProfileStatus? = null,
    val dedicatedAgent: DedicatedAgent? = null
) : ApiResource {
    /**
     * Returns the constructor's own _links array, so any ApiResource caller shares that same
     * array.
     */
    override val links: Array<ResourceLink>
        get() = _links
}
