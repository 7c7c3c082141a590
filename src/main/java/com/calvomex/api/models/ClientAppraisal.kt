package com.calvomex.api.models

/**
 * No range is enforced on clientRating; only comment may be omitted.
 */
data class ClientAppraisal(
        val clientRating: Int,
        val sharedExperience: Boolean,
        val _links: Array<ResourceLink>,
        val comment: String? = null
) : ApiResource {
  override fun getLinks(): Array<ResourceLink> {
    return _links
  }
}
