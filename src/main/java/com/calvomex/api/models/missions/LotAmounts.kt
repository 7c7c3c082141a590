/*
 * Holds a lot's total and freelancer-fee amounts, the freelancer total including taxes, and
 * resource links.
 */
package com.calvomex.api.models.missions

import com.calvomex.api.models.Amounts
import com.calvomex.api.models.ApiResource
import com.calvomex.api.models.ResourceLink

data class LotAmounts(
    val totalLotAmount: Amounts,
    val freelancerFeesLotAmount: Amounts,
    val freelancerTotalAmountIncludingTaxes: Double,
    val _links: Array<ResourceLink>
) : ApiResource {
    /**
     * Returns the _links array itself, as ApiResource links.
     */
    override val links: Array<ResourceLink>
        get() = _links
}
