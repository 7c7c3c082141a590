/*
 * Derives two flags for a project the user applied to that is waiting for a proposal: whether its
 * links offer a draft to edit, and whether interest was shown within a fixed number of days.
 */
package com.calvomex.app.core.data.models.extensions.proposal

import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import java.util.Date
import unnamed.addDays

/**
 * Size of the recency window in days: with 5, a project counts as recent when its interested date
 * falls after the current time minus 5 days.
 */
private const val NUMBER_OF_DAYS_TO_CONSIDER_STICKY_AS_OLD = 5

/**
 * True only when findResource returns a link for the draft-edit relation.
 */
val AppliedProjectWaitingForProposalResource.hasDraft: Boolean
    get() = links.findResource(ResourceLinks.EDIT_BUSINESS_PROPOSAL_DRAFT) != null

// Without an interested date the project is treated as recent.
val AppliedProjectWaitingForProposalResource.isRecentlyInterested: Boolean
    get() = interestedDate?.after(
        Date().addDays(-NUMBER_OF_DAYS_TO_CONSIDER_STICKY_AS_OLD),
    ) ?: true
