/*
 * Finds a page's next-page link, or null when no link has that rel.
 */
package com.calvomex.app.core.data.models.extensions.common

import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks

val <T> Page<T>.nextPageLink: ResourceLink?
    get() = links.findResource(ResourceLinks.NEXT_PAGE)
