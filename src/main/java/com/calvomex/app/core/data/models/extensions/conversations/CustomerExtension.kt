/*
 * Looks up a customer's own link and its draft business proposal link by key, returning null when
 * a key is absent.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import com.calvomex.api.models.Customer
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.get

fun Customer.getLinkSelf(): ResourceLink? {
    return links.get(ResourceLinks.SELF)
}

fun Customer.getLinkCreateDraftProposal(): ResourceLink? {
    return links.get(ResourceLinks.CREATE_BUSINESS_PROPOSAL_DRAFT)
}
