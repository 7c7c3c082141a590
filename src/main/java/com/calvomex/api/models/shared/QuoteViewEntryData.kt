/*
 * Carries a required customer link and tracking source, plus an optional existing draft link and
 * mission resource.
 */
package com.calvomex.api.models.shared

import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.api.models.ResourceLink

data class QuoteViewEntryData(
    val customerLink: ResourceLink,
    val existingDraftLink: ResourceLink?,
    val trackingSource: String,
    val mission: AppliedProjectWaitingForProposalResource?,
)
