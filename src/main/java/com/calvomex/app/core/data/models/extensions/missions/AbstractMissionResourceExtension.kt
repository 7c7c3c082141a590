/*
 * Extension functions on AbstractMissionResource that pick links from its links collection through
 * findResource and read the client appraisal. isMission sorts resources into missions (cost-plus
 * or fixed-price) and everything else. getCancellationLink and isProposalWithMissionLink branch on
 * that check, so any other subtype is handled like a business proposal.
 */
package com.calvomex.app.core.data.models.extensions.missions

import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.ClientAppraisal
import com.calvomex.api.models.CompletedFixedPriceMissionDetails
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.FixedPriceMissionResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource

/**
 * Missions look up the mission cancellation relation, and any other subtype looks up the business
 * proposal cancellation relation. The result is null when that relation is not in links.
 */
fun AbstractMissionResource.getCancellationLink(): ResourceLink? {
    return if (isMission()) {
        links.findResource(ResourceLinks.MISSION_CANCELLATION)
    } else {
        links.findResource(ResourceLinks.BUSINESS_PROPOSAL_CANCELLATION)
    }
}

fun AbstractMissionResource.getClientAppraisal(): ClientAppraisal? {
    // A fixed-price mission exposes an appraisal only when its current state is the completed
    // details type, so an ongoing or cancelled state yields null. Cost-plus missions expose the
    // field directly, and every other subtype has none.
    return when (this) {
        is FixedPriceMissionResource -> {
            (currentState as? CompletedFixedPriceMissionDetails)?.clientAppraisal
        }
        is CostPlusMissionResource -> {
            clientAppraisal
        }
        else -> null
    }
}

fun AbstractMissionResource.getCompletionLink(): ResourceLink? {
    return links.findResource(ResourceLinks.MISSION_COMPLETION)
}

fun AbstractMissionResource.getUpdateClientAppraisalLink(): ResourceLink? {
    return links.findResource(ResourceLinks.MISSION_CLIENT_APPRAISAL)
}

/**
 * Only these two concrete subtypes count as missions. Any other subtype, present or added later,
 * is treated as a non-mission by the callers in this file.
 */
fun AbstractMissionResource.isMission(): Boolean {
    return this is CostPlusMissionResource || this is FixedPriceMissionResource
}

fun AbstractMissionResource.getWebviewAppraisalWithXpLink(): ResourceLink? {
    return links.findResource(ResourceLinks.WEB_VIEW_MISSION_APPRAISAL_WITH_XP)
}

/**
 * True only for a non-mission resource whose links already contain a mission relation.
 */
fun AbstractMissionResource.isProposalWithMissionLink(): Boolean {
    return !isMission() && links.findResource(ResourceLinks.MISSION) != null
}
