package com.calvomex.api.models

/**
 * Represents generic remote REST resource. Each such resource can have potential [ResourceLink]s.
 *
 * @property links resource specific [ResourceLink]s. In most cases related to HATEOS (Others BreadCrumb links).
 */
data class Resource(val _links: Array<ResourceLink>): ApiResource {
    /**
     * Returns the same array instance; the data class compares arrays by reference.
     */
    override val links get() = _links

}
