/*
 * Turns mission item action ids into UI text and decides where each action may appear. getLabel
 * gives a label for every action id. canShowActionOnList and canShowActionOnDetailScreen check an
 * id against two fixed allow-lists. getProjectCardViewState builds dashboard card content for the
 * actions that have a card. The lists overlap without matching: LET_CLIENT_APPRAISAL may appear on
 * the list but not on the detail screen, and ASK_FOR_FREELANCE_APPRAISAL on the detail screen but
 * not the list.
 */
package com.calvomex.app.core.data.models.extensions.missions

import android.content.Context
import com.calvomex.api.models.MissionItemAction
import com.calvomex.app.core.data.models.ProjectCardViewState
import com.calvomex.app.R.string as AppStrings

/**
 * This when covers every ActionId with no else branch. The proposal and draft actions and
 * UPDATE_WORK_DONE_FOR_LAST_LOT get the generic unhandled string, and
 * UPDATE_OR_CANCEL_AMENDMENT_PROPOSAL gets an empty label.
 */
fun MissionItemAction.ActionId.getLabel(context: Context): String {
    return when (this@getLabel) {
        MissionItemAction.ActionId.ASK_FOR_FREELANCE_APPRAISAL -> context.getString(AppStrings.action_ask_for_freelance_appraisal)
        MissionItemAction.ActionId.CANCEL_PROPOSAL -> context.getString(AppStrings.common_unhandled)
        MissionItemAction.ActionId.DECLARE_WORK_DONE_FOR_LAST_LOT -> context.getString(AppStrings.action_declare_work_done_for_last_lot)
        MissionItemAction.ActionId.DECLARE_WORK_DONE_FOR_PREVIOUS_LOT -> context.getString(AppStrings.action_declare_work_done_for_previous_lot)
        MissionItemAction.ActionId.DELETE_DRAFT -> context.getString(AppStrings.common_unhandled)
        MissionItemAction.ActionId.ESTIMATE_WORK_DONE_FOR_CURRENT_LOT -> context.getString(AppStrings.action_estimate_work_done_for_current_lot)
        MissionItemAction.ActionId.LET_CLIENT_APPRAISAL -> context.getString(AppStrings.action_let_client_appraisal)
        MissionItemAction.ActionId.REQUEST_FIXED_PRICE_MISSION_COMPLETION -> context.getString(AppStrings.action_request_fixed_price_mission_completion)
        MissionItemAction.ActionId.UPDATE_DRAFT -> context.getString(AppStrings.common_unhandled)
        MissionItemAction.ActionId.UPDATE_OR_CANCEL_AMENDMENT_PROPOSAL -> ""
        MissionItemAction.ActionId.UPDATE_PROPOSAL -> context.getString(AppStrings.common_unhandled)
        MissionItemAction.ActionId.UPDATE_WORK_DONE_FOR_CURRENT_LOT -> context.getString(AppStrings.action_update_work_done_for_current_lot)
        MissionItemAction.ActionId.UPDATE_WORK_DONE_FOR_LAST_LOT -> context.getString(AppStrings.common_unhandled)
        MissionItemAction.ActionId.ASK_FOR_COST_PLUS_MISSION_COMPLETION -> context.getString(AppStrings.action_ask_for_cost_plus_mission_completion)
        MissionItemAction.ActionId._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
}

/**
 * The receiver is nullable so callers can pass an absent id, and null always returns false. The
 * allow-list array is rebuilt and searched linearly on each call.
 */
fun MissionItemAction.ActionId?.canShowActionOnList(): Boolean {
    return this != null && getActionsAllowedToShowOnList().contains(this@canShowActionOnList)
}

/**
 * Works like the list check, but against the three actions allowed on the detail screen.
 */
fun MissionItemAction.ActionId?.canShowActionOnDetailScreen(): Boolean {
    return this != null && getActionsAllowedToShowOnDetailScreen().contains(this@canShowActionOnDetailScreen)
}

/**
 * Only the two completion requests and the freelance appraisal request appear on the detail
 * screen.
 */
private fun getActionsAllowedToShowOnDetailScreen() = arrayOf(
    MissionItemAction.ActionId.REQUEST_FIXED_PRICE_MISSION_COMPLETION,
    MissionItemAction.ActionId.ASK_FOR_FREELANCE_APPRAISAL,
    MissionItemAction.ActionId.ASK_FOR_COST_PLUS_MISSION_COMPLETION
)

/**
 * Eight actions may appear on the list. All the activity-report actions are here, and none of them
 * are on the detail-screen list.
 */
private fun getActionsAllowedToShowOnList() = arrayOf(
    MissionItemAction.ActionId.ESTIMATE_WORK_DONE_FOR_CURRENT_LOT,
    MissionItemAction.ActionId.DECLARE_WORK_DONE_FOR_LAST_LOT,
    MissionItemAction.ActionId.REQUEST_FIXED_PRICE_MISSION_COMPLETION,
    MissionItemAction.ActionId.ASK_FOR_COST_PLUS_MISSION_COMPLETION,
    MissionItemAction.ActionId.LET_CLIENT_APPRAISAL,
    MissionItemAction.ActionId.UPDATE_WORK_DONE_FOR_CURRENT_LOT,
    MissionItemAction.ActionId.UPDATE_WORK_DONE_FOR_LAST_LOT,
    MissionItemAction.ActionId.DECLARE_WORK_DONE_FOR_PREVIOUS_LOT
)

/**
 * Returns null for any action without a card. Each case copies the base state, so a field a case
 * does not override keeps the view-details button title and non-primary styling.
 */
fun MissionItemAction.ActionId.getProjectCardViewState(
    context: Context,
    companyCustomerName: String,
    projectName: String?
): ProjectCardViewState? {
    // Base state every action-specific card is derived from
    val viewState = ProjectCardViewState(
        description = "",
        buttonTitle = context.getString(AppStrings.card_action_view_details),
        isPrimaryButton = false
    )
    return when (this) {
        // The declare and estimate cases, together with the previous-lot case, are the only cards
        // with a primary button. This case formats the project name first, then the customer name.
        MissionItemAction.ActionId.DECLARE_WORK_DONE_FOR_LAST_LOT,
        MissionItemAction.ActionId.ESTIMATE_WORK_DONE_FOR_CURRENT_LOT -> {
            viewState.copy(
                description = context.getString(AppStrings.card_declare_work_done_status, projectName, companyCustomerName),
                buttonTitle = context.getString(AppStrings.card_action_fill_out_activity_report),
                isPrimaryButton = true
            )
        }
        // The previous-lot card uses a fixed description with no format arguments.
        MissionItemAction.ActionId.DECLARE_WORK_DONE_FOR_PREVIOUS_LOT -> {
            viewState.copy(
                description = context.getString(AppStrings.card_previous_lot_activity_report_status),
                buttonTitle = context.getString(AppStrings.card_action_fill_out_activity_report),
                isPrimaryButton = true
            )
        }
        // The appraisal card keeps the base non-primary style and changes only the description and
        // the button title.
        MissionItemAction.ActionId.LET_CLIENT_APPRAISAL -> {
            viewState.copy(
                description = context.getString(AppStrings.card_client_appraisal_status, companyCustomerName),
                buttonTitle = context.getString(AppStrings.card_action_leave_review)
            )
        }
        // Both update actions share one card, whose description takes the customer name before the
        // project name. This is the reverse of the declare case above.
        MissionItemAction.ActionId.UPDATE_WORK_DONE_FOR_CURRENT_LOT,
        MissionItemAction.ActionId.UPDATE_WORK_DONE_FOR_LAST_LOT -> {
            viewState.copy(
                description = context.getString(AppStrings.card_update_work_done_status, companyCustomerName, projectName),
                buttonTitle = context.getString(AppStrings.card_action_view_activity_report)
            )
        }
        // Both completion-request actions, fixed-price and cost-plus, share one card with the
        // mark-complete button.
        MissionItemAction.ActionId.REQUEST_FIXED_PRICE_MISSION_COMPLETION,
        MissionItemAction.ActionId.ASK_FOR_COST_PLUS_MISSION_COMPLETION -> {
            viewState.copy(
                description = context.getString(AppStrings.card_mission_completion_status, companyCustomerName),
                buttonTitle = context.getString(AppStrings.card_action_mark_complete)
            )
        }
        else -> null
    }
}
