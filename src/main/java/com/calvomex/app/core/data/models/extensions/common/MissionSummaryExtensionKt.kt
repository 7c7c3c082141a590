/*
 * Exposes the quote draft, proposal, proposal draft and mission links of a mission summary. Each
 * is null when no link carries that rel.
 */
package com.calvomex.app.core.data.models.extensions.common

import com.calvomex.api.models.MissionSummary
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks

val MissionSummary.quoteDraftLink: ResourceLink? get() = links.findResource(ResourceLinks.QUOTE_DRAFT)

val MissionSummary.proposalLink: ResourceLink? get() = links.findResource(ResourceLinks.BUSINESS_PROPOSAL)

/**
 * Reads the draft rel; proposalLink above reads the non-draft proposal rel.
 */
val MissionSummary.businessProposalLink: ResourceLink? get() = links.findResource(ResourceLinks.BUSINESS_PROPOSAL_DRAFT)

val MissionSummary.missionLink: ResourceLink? get() = links.findResource(ResourceLinks.MISSION)
