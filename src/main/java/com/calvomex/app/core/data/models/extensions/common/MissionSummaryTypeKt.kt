/*
 * Gives each mission summary type its localized title. The when is an expression that covers every
 * Type constant. Adding a constant therefore stops compilation until a branch is added here.
 */
package com.calvomex.app.core.data.models.extensions.common

import android.content.Context
import com.calvomex.api.models.MissionSummary
import com.calvomex.app.R.string as AppStrings

fun MissionSummary.Type.getLabel(context: Context)
        = when(this) {
    MissionSummary.Type.BUSINESS_PROPOSAL_SENT -> context.getString(AppStrings.business_proposal_sent_title)
    MissionSummary.Type.MISSION_CANCELED -> context.getString(AppStrings.mission_canceled_title)
    MissionSummary.Type.MISSION_COMPLETED -> context.getString(AppStrings.mission_completed_title)
    MissionSummary.Type.PROJECT_PROPOSITION_ACCEPTED -> context.getString(AppStrings.proposition_accepted_title)
    MissionSummary.Type.PROJECT_PROPOSITION_RECEIVED -> context.getString(AppStrings.proposition_received_title)
    MissionSummary.Type.PROJECT_PROPOSITION_DECLINED -> context.getString(AppStrings.proposition_declined_title)
    // The draft, accepted and compliance types use summary-specific strings rather than the title
    // strings above.
    MissionSummary.Type.BUSINESS_PROPOSAL_DRAFT_CREATED -> context.getString(AppStrings.mission_summary_draft)
    MissionSummary.Type.BUSINESS_PROPOSAL_ACCEPTED -> context.getString(AppStrings.summary_proposal_accepted)
    MissionSummary.Type.BUSINESS_PROPOSAL_DRAFT_PENDING_FREELANCER_INTERNAL_COMPLIANCE -> context.getString(AppStrings.pending_internal_compliance)
    // The fallback constant gets a generic unhandled text rather than a title.
    MissionSummary.Type._UNHANDLED -> context.getString(AppStrings.common_unhandled)
}
