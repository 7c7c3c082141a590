/*
 * Holds a client rating, whether the experience was shared and an optional comment, exposing
 * _links as links.
 */
package com.calvomex.api.models

data class ClientAppraisal(
        val clientRating: Int,
        val sharedExperience: Boolean,
        val _links: Array<ResourceLink>,
        val comment: String? = null
) : ApiResource {
  override val links: Array<ResourceLink> get() {
    return _links
  }
}
