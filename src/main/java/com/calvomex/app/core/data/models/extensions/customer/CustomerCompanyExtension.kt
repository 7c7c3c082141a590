/*
 * Reads hypermedia links from a customer company: the link for checking client–freelancer
 * compatibility before creating a quote, and a logo URL built by passing the LOGO link, context
 * and pixel size to the shared getPhotoUrl helper.
 */
package com.calvomex.app.core.data.models.extensions.customer

import android.content.Context
import com.calvomex.api.models.CustomerCompany
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl

fun CustomerCompany.getLinkCheckComplianceForQuoteCreation(): ResourceLink? {
    return links.get(ResourceLinks.CLIENT_FREELANCER_COMPATIBILITY_FOR_QUOTE_CREATION)
}

fun CustomerCompany.getPhoto(context: Context, sizeInPx: Int): String? {
    return links.get(ResourceLinks.LOGO).getPhotoUrl(context, sizeInPx)
}
