/*
 * Derives display data and hypermedia links for a customer. The photo URL comes from the PHOTO
 * resource, passed through the shared getPhotoUrl helper. The names are combined into a trimmed
 * full name and two-letter initials. Each remaining property looks up one link relation for
 * mission summaries and their web views, payment information or proposal creation.
 */
package com.calvomex.app.core.data.models.extensions.customer

import android.content.Context
import com.calvomex.api.models.Customer
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl
import app.core.extensions.nullToEmpty
import app.core.extensions.firstLetter

fun Customer.getPhoto(context: Context, sizeInPx: Int): String? {
    return links.findResource(ResourceLinks.PHOTO).getPhotoUrl(context, sizeInPx)
}

/**
 * trim removes the joining space when one name is empty, so first name Ann with an empty last name
 * gives Ann.
 */
val Customer.displayName get() = "$firstName $lastName".trim()

/**
 * Joins the uppercased first letters of the first and last names: Jo and Li give JL.
 */
val Customer.initialsName get() = "${firstName.nullToEmpty().firstLetter().uppercase()}${lastName.nullToEmpty().firstLetter().uppercase()}"

val Customer.linkInProgressMissionsSummaries get() = links.get(ResourceLinks.CUSTOMER_IN_PROGRESS_MISSIONS_SUMMARIES)

val Customer.linkInProgressMissionsSummariesWebView get() = links.get(ResourceLinks.WEB_VIEW_MISSIONS_IN_PROGRESS)

val Customer.linkCompletedMissionsSummaries get() = links.get(ResourceLinks.CUSTOMER_COMPLETED_MISSIONS_SUMMARIES)

val Customer.linkCompletedMissionsSummariesWebView get() = links.get(ResourceLinks.WEB_VIEW_MISSIONS_COMPLETED)

val Customer.linkClientPaymentInformation get() = links.get(ResourceLinks.CLIENT_PAYMENT_INFORMATION)

val Customer.linkCreateProposalWebView get() = links.get(ResourceLinks.PROJECT_CREATE_PROPOSAL_WEB_VIEW)
