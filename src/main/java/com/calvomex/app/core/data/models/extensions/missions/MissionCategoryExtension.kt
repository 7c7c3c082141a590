/*
 * Maps a mission item category to localized section titles and empty-state text for mission lists
 * and the dashboard. For CURRENT, the wording depends on MissionItemResource.Type:
 * BUSINESS_PROPOSAL gets proposal wording, and any other type gets mission wording. The other
 * categories ignore the type. Any category without its own branch falls back to the generic
 * unhandled string, and each function handles a different subset. getTitle and getTitleShowAll
 * cover four categories, getTextEmptyState covers CURRENT and CLOSED, and getDashboardTitle covers
 * only CURRENT.
 */
package com.calvomex.app.core.data.models.extensions.missions

import android.content.Context
import com.calvomex.api.models.MissionItemResource
import com.calvomex.app.R.string as AppStrings

/**
 * Gives the list section title. For example, CURRENT with BUSINESS_PROPOSAL gives the current
 * business proposal title, and CURRENT with any other type gives the current mission title.
 */
fun MissionItemResource.Category.getTitle(context: Context, type: MissionItemResource.Type): String {
    return when (this) {
        MissionItemResource.Category.CURRENT -> {
            context.getString(
                if (type == MissionItemResource.Type.BUSINESS_PROPOSAL) {
                    AppStrings.missions_current_business_proposal
                } else {
                    AppStrings.missions_current_mission
                }
            )
        }
        MissionItemResource.Category.CLOSED -> {
            context.getString(AppStrings.missions_closed_mission)
        }
        // DRAFTS always gets proposal draft wording, whatever the type.
        MissionItemResource.Category.DRAFTS -> {
            context.getString(AppStrings.missions_business_proposal_draft)
        }
        MissionItemResource.Category.DRAFTS_PENDING_INTERNAL_COMPLIANCE -> {
            context.getString(AppStrings.missions_drafts_pending_internal_compliance)
        }
        else -> context.getString(AppStrings.common_unhandled)
    }
}

/**
 * Gives the title for the show-all screen and follows getTitle branch for branch.
 * DRAFTS_PENDING_INTERNAL_COMPLIANCE reuses the same string as in getTitle instead of a separate
 * show-all title.
 */
fun MissionItemResource.Category.getTitleShowAll(context: Context, type: MissionItemResource.Type): String {
    return when (this) {
        MissionItemResource.Category.CURRENT -> {
            context.getString(
                if (type == MissionItemResource.Type.BUSINESS_PROPOSAL) {
                    AppStrings.missions_show_all_current_business_proposal_title
                } else {
                    AppStrings.missions_show_all_current_mission_title
                }
            )
        }
        MissionItemResource.Category.CLOSED -> {
            context.getString(AppStrings.missions_show_all_closed_mission_title)
        }
        MissionItemResource.Category.DRAFTS -> {
            context.getString(AppStrings.missions_show_all_business_proposal_draft_title)
        }
        MissionItemResource.Category.DRAFTS_PENDING_INTERNAL_COMPLIANCE -> {
            context.getString(AppStrings.missions_drafts_pending_internal_compliance)
        }
        else -> context.getString(AppStrings.common_unhandled)
    }
}

/**
 * Only CURRENT has a dashboard heading, and every other category gets the unhandled string.
 */
fun MissionItemResource.Category.getDashboardTitle(context: Context, type: MissionItemResource.Type): String {
    return when (this) {
        MissionItemResource.Category.CURRENT -> {
            context.getString(
                if (type == MissionItemResource.Type.BUSINESS_PROPOSAL) {
                    AppStrings.projects_section_business_proposals
                } else {
                    AppStrings.projects_section_projects
                }
            )
        }
        else -> context.getString(AppStrings.common_unhandled)
    }
}

/**
 * Gives the empty-state message for a category. No branch depends on the type, so it takes none,
 * and both draft categories fall to the unhandled string.
 */
fun MissionItemResource.Category.getTextEmptyState(context: Context): String {
    return when (this) {
        MissionItemResource.Category.CURRENT -> {
            context.getString(AppStrings.missions_empty_state_no_current)
        }
        MissionItemResource.Category.CLOSED -> {
            context.getString(AppStrings.missions_empty_state_no_closed)
        }
        else -> context.getString(AppStrings.common_unhandled)
    }
}
