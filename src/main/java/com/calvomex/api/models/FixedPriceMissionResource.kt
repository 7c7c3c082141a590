/*
 * Fixed-price mission resource built on AbstractMissionResource. It adds the start date, contract
 * details, current state, earnings and currency code. The shared mission fields are passed to the
 * parent constructor, and the type argument is always MissionResourceType.FIXED_PRICE, so callers
 * cannot set a different type. Contract amendment, customer terms and action are optional and
 * default to null.
 */
package com.calvomex.api.models

import java.util.Date

open class FixedPriceMissionResource(
    val startDate: Date,
    val fixedPriceDetails: FixedPriceContractResource,
    val currentState: FixedPriceMissionCurrentStateDetails,
    val totalEarningsIncludingTaxes: Double,
    val currencyCode: String,
    subject: String,
    client: MissionClientResource,
    documents: Array<DownloadableDocument>,
    contractType: MissionResourceContractType,
    isPending: Boolean,
    isDisputed: Boolean,
    _links: Array<ResourceLink>,
    val contractAmendment: ContractAmendment? = null,
    customerTerms: CustomerTermsResource? = null,
    action: MissionItemAction? = null,
) : AbstractMissionResource(
    subject,
    client,
    documents,
    contractType,
    MissionResourceType.FIXED_PRICE,
    isPending,
    isDisputed,
    _links,
    customerTerms,
    action,
) {

    /**
     * Returns the same `_links` array that was passed to the superclass constructor.
     */
    override val links: Array<ResourceLink>
        get() = _links
}
