/*
 * Turns a MissionState into the text and project-card content that the UI shows for it, reading
 * every string from the Context's resources. getLabel gives a status label for any state.
 * getProjectCardViewState builds a card for some states and returns null for the rest, so callers
 * must handle a missing card. The two functions share no state; the card builder starts from one
 * default card, and each branch copies it and overrides only the fields that differ. Both when
 * expressions list every constant with no else, so a new MissionState constant will not compile
 * until both are updated.
 */
package com.calvomex.app.core.data.models.extensions.missions

import android.content.Context
import com.calvomex.api.models.MissionState
import com.calvomex.api.models.MissionState.*
import com.calvomex.app.core.data.models.ProjectCardViewState
import java.util.Date
import com.calvomex.app.R.string as Strings
import unnamed.formatDate

/**
 * Only the PREVIOUS_LOT_AWAITING_COMPLETION branch reads monthLot; every other state ignores it,
 * so the default null suits those callers.
 */
fun MissionState.getLabel(context: Context, monthLot: String? = null) =
    when (this) {
        CANCELLED_MISSION -> context.getString(Strings.stateCancelledMission)

        CLOSED_MISSION -> context.getString(Strings.stateClosedMission)

        COST_PLUS_MISSION_ABOUT_TO_START -> context.getString(Strings.costPlusMissionAboutToStart)

        COST_PLUS_MISSION_AWAITING_CLIENT_APPRAISAL -> context.getString(Strings.costPlusAwaitingClientAppraisal)

        COST_PLUS_MISSION_AWAITING_FINAL_PAYMENT -> context.getString(Strings.costPlusAwaitingFinalPayment)

        COST_PLUS_MISSION_AWAITING_FREELANCE_APPRAISAL -> context.getString(Strings.costPlusAwaitingFreelanceAppraisal)

        COST_PLUS_MISSION_COMPLETION_REQUESTED_BY_CLIENT -> context.getString(Strings.costPlusCompletionRequestedByClient)

        COST_PLUS_MISSION_COMPLETION_REQUESTED_BY_FREELANCE -> context.getString(Strings.costPlusCompletionRequestedByFreelance)

        CURRENT_LOT_AWAITING_COMPLETION -> context.getString(Strings.currentLotAwaitingCompletion)

        CURRENT_LOT_AWAITING_PAYMENT -> context.getString(Strings.currentLotAwaitingPayment)

        CURRENT_LOT_TO_BE_ESTIMATED -> context.getString(Strings.currentLotToBeEstimated)

        DRAFT_AWAITING_SENDING -> context.getString(Strings.draftAwaitingSending)

        FIXED_PRICE_CONTRACT_AMENDMENT_AWAITING_ACCEPTANCE -> context.getString(Strings.fixedPriceContractAmendmentAwaitingAcceptance)

        FIXED_PRICE_MISSION_AWAITING_CLIENT_APPRAISAL -> context.getString(Strings.fixedPriceMissionAwaitingClientAppraisal)

        FIXED_PRICE_MISSION_AWAITING_FREELANCE_APPRAISAL -> context.getString(Strings.fixedPriceMissionAwaitingFreelanceAppraisal)

        FIXED_PRICE_MISSION_AWAITING_PAYMENT -> context.getString(Strings.fixedPriceMissionAwaitingPayment)

        FIXED_PRICE_MISSION_AWAITING_PREPAYMENT -> context.getString(Strings.fixedPriceMissionAwaitingPrepayment)

        FIXED_PRICE_MISSION_COMPLETION_REQUESTED -> context.getString(Strings.fixedPriceMissionCompletionRequested)

        FIXED_PRICE_MISSION_IN_PROGRESS -> context.getString(Strings.fixedPriceMissionInProgress)

        NEXT_LOT_ABOUT_TO_START -> context.getString(Strings.nextLotAboutToStart)

        // This is the only label built from a format string; the lot text is passed as given, and
        // nothing here checks it for null.
        PREVIOUS_LOT_AWAITING_COMPLETION -> context.getString(
            Strings.previousLotAwaitingCompletion,
            monthLot
        )

        PROPOSAL_AWAITING_ACCEPTANCE -> context.getString(Strings.proposalAwaitingAcceptance)

        EXPIRED_BUSINESS_PROPOSAL -> context.getString(Strings.expiredBusinessProposal)

        // This state reuses the DRAFT_AWAITING_SENDING text, so the two states show the same label
        // even though getProjectCardViewState gives them different cards.
        DRAFT_PENDING_FREELANCER_INTERNAL_COMPLIANCE -> context.getString(Strings.draftAwaitingSending)

        // _UNHANDLED gets a generic fallback label instead of failing.
        _UNHANDLED -> context.getString(Strings.commonUnhandled)
    }

/**
 * companyCustomerName and monthLot are only inserted into format strings, and startDate is read
 * only for COST_PLUS_MISSION_ABOUT_TO_START. For example, CURRENT_LOT_TO_BE_ESTIMATED yields the
 * previousLotCompanyDescription text, a fill-out-activity-report button and isPrimaryButton true.
 */
fun MissionState.getProjectCardViewState(
    context: Context,
    companyCustomerName: String,
    monthLot: String?,
    startDate: Date?
): ProjectCardViewState? {
    // This is the default card. Every non-null branch replaces the empty description, so that
    // empty value never reaches a caller; the view-details button and the non-primary style stay
    // unless a branch overrides them.
    val viewState = ProjectCardViewState(
        description = "",
        buttonTitle = context.getString(Strings.cardActionViewDetails),
        isPrimaryButton = false
    )

    return when (this) {
        // Both lot states that await completion share one card, whose button opens the activity
        // report.
        CURRENT_LOT_AWAITING_COMPLETION, PREVIOUS_LOT_AWAITING_COMPLETION -> viewState.copy(
            description = context.getString(
                Strings.lotDescription,
                companyCustomerName,
                monthLot
            ),
            buttonTitle = context.getString(Strings.viewActivityReport)
        )
        // The default view-details button is kept; only the description changes.
        CURRENT_LOT_AWAITING_PAYMENT -> viewState.copy(
            description = context.getString(
                Strings.previousLotDescription,
                companyCustomerName,
                monthLot
            )
        )
        // The arguments run monthLot first and companyCustomerName second, the reverse of the
        // lotDescription and previousLotDescription calls, so copying the order from those calls
        // would swap the two values.
        CURRENT_LOT_TO_BE_ESTIMATED -> viewState.copy(
            description = context.getString(
                Strings.previousLotCompanyDescription,
                monthLot,
                companyCustomerName
            ),
            buttonTitle = context.getString(Strings.fillOutActivityReport),
            isPrimaryButton = true
        )
        // Cost-plus final payment and fixed-price payment share one description, built from the
        // customer name alone.
        COST_PLUS_MISSION_AWAITING_FINAL_PAYMENT, FIXED_PRICE_MISSION_AWAITING_PAYMENT -> viewState.copy(
            description = context.getString(
                Strings.awaitingDescription,
                companyCustomerName
            )
        )
        FIXED_PRICE_MISSION_AWAITING_PREPAYMENT -> viewState.copy(
            description = context.getString(
                Strings.companyDescription,
                companyCustomerName
            )
        )
        DRAFT_PENDING_FREELANCER_INTERNAL_COMPLIANCE -> viewState.copy(
            description = context.getString(
                Strings.draftPendingDescription,
                companyCustomerName
            )
        )
        // This status text is fixed, with no customer name or lot inserted.
        FIXED_PRICE_MISSION_COMPLETION_REQUESTED -> viewState.copy(
            description = context.getString(Strings.completionRequestedStatus)
        )
        // Fixed-price missions in progress get a mark-complete button instead of view details.
        FIXED_PRICE_MISSION_IN_PROGRESS -> viewState.copy(
            description = context.getString(
                Strings.completionRequestedDescription,
                companyCustomerName
            ),
            buttonTitle = context.getString(Strings.cardActionMarkComplete)
        )
        NEXT_LOT_ABOUT_TO_START -> viewState.copy(
            description = context.getString(Strings.nextLotDescription)
        )
        PROPOSAL_AWAITING_ACCEPTANCE -> {
            viewState.copy(
                description = context.getString(
                    Strings.quoteDescription,
                    companyCustomerName
                ),
                buttonTitle = context.getString(Strings.cardActionViewQuote)
            )
        }
        COST_PLUS_MISSION_ABOUT_TO_START -> {
            // startDate is optional; when it is null, formattedDate is also null, and that null is
            // passed on as the format argument.
            val formattedDate = startDate?.formatDate()
            viewState.copy(
                description = context.getString(
                    Strings.startingDescription,
                    companyCustomerName,
                    formattedDate
                )
            )
        }
        // Closed missions show a fixed description and keep the default view-details button.
        CLOSED_MISSION -> viewState.copy(
            description = context.getString(Strings.closedStatusDescription)
        )
        // This state and CURRENT_LOT_TO_BE_ESTIMATED are the only ones that set isPrimaryButton.
        DRAFT_AWAITING_SENDING -> viewState.copy(
            description = context.getString(
                Strings.draftStatusDescription,
                companyCustomerName
            ),
            buttonTitle = context.getString(Strings.cardActionViewDraft),
            isPrimaryButton = true
        )
        // These states get no card at all. Listing them instead of using else keeps the when
        // exhaustive, so each new state must be placed here by hand.
        _UNHANDLED,
        CANCELLED_MISSION,
        EXPIRED_BUSINESS_PROPOSAL,
        COST_PLUS_MISSION_AWAITING_CLIENT_APPRAISAL,
        COST_PLUS_MISSION_AWAITING_FREELANCE_APPRAISAL,
        COST_PLUS_MISSION_COMPLETION_REQUESTED_BY_CLIENT,
        COST_PLUS_MISSION_COMPLETION_REQUESTED_BY_FREELANCE,
        FIXED_PRICE_CONTRACT_AMENDMENT_AWAITING_ACCEPTANCE,
        FIXED_PRICE_MISSION_AWAITING_CLIENT_APPRAISAL,
        FIXED_PRICE_MISSION_AWAITING_FREELANCE_APPRAISAL -> null
    }
}
