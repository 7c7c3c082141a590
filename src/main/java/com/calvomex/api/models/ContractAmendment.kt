package com.calvomex.api.models

/**
 * Details of future modifications to a contract
 */
data class ContractAmendment (
    /**
     * Array of strings describing the changes applied to a contract amendment
     */
    val changes: Array<String>,
    val _links: Array<ResourceLink>
) :       ApiResource {
    /**
     * ApiResource links come straight from the _links constructor property, not a copy.
     */
    override val links: Array<ResourceLink>
        get() = _links
}
