/*
 * Carries a required name, links and an optional acceptationDate; links returns _links unchanged.
 */
package com.calvomex.api.models

import java.util.Date

data class CustomerTermsResource(
    val name: String,
    val _links: Array<ResourceLink>,
    val acceptationDate: Date? = null,
): ApiResource {
    override val links: Array<ResourceLink> get() { return _links }
}
