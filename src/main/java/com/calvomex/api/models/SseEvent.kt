/*
 * Named event that exposes its _links array as ApiResource links.
 */
package com.calvomex.api.models

data class SseEvent(
    val name: String,
    val _links: Array<ResourceLink>
) : ApiResource {
  override val links: Array<ResourceLink>
      get() = this._links
}
