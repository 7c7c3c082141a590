/*
 * Upload result holding only links, exposed through the ApiResource links property.
 */
package com.calvomex.api.models

data class FileUploadResponse (
  val _links: Array<ResourceLink>
) : ApiResource
{
  override val links: Array<ResourceLink>
    get () = this._links
}
