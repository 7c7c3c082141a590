/*
 * Holds a profile's income, mission, appraisal and rating figures, each given once for the last 12
 * months and once for all time.
 */
package com.calvomex.api.models

data class ProfileStatistics(
    val totalIncomeExcludingTaxesDuringTheLast12Months: Int,
    val numberOfCompletedMissionsDuringTheLast12Months: Int,
    val numberOfAppraisalsDuringTheLast12Months: Int,
    val averageGeneralRatingDuringTheLast12Months: Double,
    val allTimeTotalIncomeExcludingTaxes: Int,
    val allTimeNumberOfCompletedMissions: Int,
    val allTimeNumberOfAppraisals: Int,
    val allTimeAverageGeneralRating: Double,
    val _links: Array<ResourceLink>
): ApiResource {
    /**
     * Returns the _links array itself.
     */
    override val links: Array<ResourceLink>
        get() = _links
}
