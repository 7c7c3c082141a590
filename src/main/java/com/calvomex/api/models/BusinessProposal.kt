/*
 * Describes a business proposal whose id may be null and whose description defaults to null; links
 * returns _links.
 */
package com.calvomex.api.models

data class BusinessProposal(
    val subject: String,
    val businessProposalId: String?,
    val _links : Array<ResourceLink>,
    val description: String? = null
) : ApiResource {
  override val links: Array<ResourceLink> get() {
    return _links
  }
}
