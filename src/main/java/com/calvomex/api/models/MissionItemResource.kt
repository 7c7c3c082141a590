/*
 * An immutable data class with three nested enums whose value strings repeat their entry names,
 * and whose links property exposes the _links array. The dates and both contract detail objects
 * are nullable. The class itself does not tie either detail object to contractType.
 */
package com.calvomex.api.models

import java.util.Date

data class MissionItemResource (
    val type: Type,
    val subject: String,
    val company: MissionClientResource,
    val category: Category,
    val contractType: ContractType,
    val stateDetails: StateDetails,
    val _links: Array<ResourceLink>,
    val currencyCode: String,
    val startDate: Date?,
    val endDate: Date?,

    // Contract details default to null when not supplied
    val costPlusContractDetails: CostPlusDetailsResource? = null,
    val fixedPriceContractDetails: FixedPriceDetailsResource? = null,
) : ApiResource {

    /**
     * Returns the same array that _links holds, so a change made through either name shows in
     * both.
     */
    override val links: Array<ResourceLink>
        get() = this._links

    enum class Type (val value: String)           { `_UNHANDLED`("_UNHANDLED"), BUSINESS_PROPOSAL("BUSINESS_PROPOSAL"), MISSION("MISSION"), DRAFT_BUSINESS_PROPOSAL("DRAFT_BUSINESS_PROPOSAL") }
    enum class Category (val value: String)       { `_UNHANDLED`("_UNHANDLED"), DRAFTS("DRAFTS"), DRAFTS_PENDING_INTERNAL_COMPLIANCE("DRAFTS_PENDING_INTERNAL_COMPLIANCE"), CURRENT("CURRENT"), CLOSED("CLOSED"), CANCELED("CANCELED") }
    enum class ContractType (val value: String)   { `_UNHANDLED`("_UNHANDLED"), COST_PLUS("COST_PLUS"), FIXED_PRICE("FIXED_PRICE") }
}
