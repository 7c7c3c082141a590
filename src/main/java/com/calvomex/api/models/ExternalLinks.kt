/*
 * Resource-center URLs as strings, exposing the constructor's _links array as the ApiResource
 * links.
 */
package com.calvomex.api.models

data class ExternalLinks (
  val resourceCenter: String,
  val resourceCenterArticles: String,
  val resourceCenterEvents: String,
  val _links: Array<ResourceLink>
) : ApiResource
{
  override val links: Array<ResourceLink>
    get () = this._links
}
