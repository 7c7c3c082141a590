/*
 * Holds rate, currency code, fee percentage and a Boolean flag, each nullable with no default;
 * links returns _links.
 */
package com.calvomex.api.models

data class DailyRate(
    val rate: Int?,
    val currencyCode: String?,
    val freelancerFeesRateInPercent: Double?,
    val isCountryFeesFixed: Boolean?,
    val _links: Array<ResourceLink>,
): ApiResource {
    override val links: Array<ResourceLink> get() { return _links }
}
