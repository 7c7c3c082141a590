package com.calvomex.app.core.data.models.extensions.clientoffer

import android.content.Context
import com.calvomex.api.models.ClientProjectOffer.OfferStatus
import com.calvomex.api.models.ClientProjectOffer.OfferStatus.*
import com.calvomex.app.R.string as AppStrings

fun OfferStatus.getLabel(context: Context, withPrefix: Boolean): String {
    var label = ""
    when (this) {
        APPLICATION_REJECTED,
        MODERATION_PENDING,
        AWAITING_ANSWER -> ""
        APPLICATION_DONE -> {
            label = if (withPrefix) "${context.getString(AppStrings.application_done_prefix)} " else ""
            label += context.getString(AppStrings.offer_status_application_done)
        }
        OFFER_CLOSED_FOR_APPLICATION -> {
            label = if (withPrefix) "${context.getString(AppStrings.closed_prefix)} " else ""
            label += context.getString(AppStrings.offer_status_closed_for_application)
        }
        OFFER_REFUSED -> {
            label = if (withPrefix) "${context.getString(AppStrings.rejected_prefix)} " else ""
            label += context.getString(AppStrings.offer_status_refused)
        }
        OFFER_PAUSED -> {
            label = if (withPrefix) "${context.getString(AppStrings.paused_prefix)} " else ""
            label += context.getString(AppStrings.offer_status_paused)
        }
        _UNHANDLED -> label = context.getString(AppStrings.common_unhandled)
    }
    return label
}

fun OfferStatus.getDescriptionLabel(context: Context, companyName: String, hasBeenModerated: Boolean): String {
    var label = ""
    when (this) {
        AWAITING_ANSWER -> label = if (hasBeenModerated) context.getString(AppStrings.offer_awaiting_answer_moderated_description) else context.getString(AppStrings.offer_awaiting_answer_description, companyName)
        APPLICATION_DONE,
        MODERATION_PENDING -> label += context.getString(AppStrings.moderated_application_status)
        OFFER_REFUSED,
        APPLICATION_REJECTED -> ""
        OFFER_CLOSED_FOR_APPLICATION -> ""
        OFFER_PAUSED -> ""
        _UNHANDLED -> label = context.getString(AppStrings.common_unhandled)
    }
    return label
}

fun OfferStatus.getProposalActionLabel(context: Context, hasBeenModerated: Boolean): String {
    var label = ""
    when (this) {
        AWAITING_ANSWER -> label = if (hasBeenModerated) context.getString(AppStrings.proposal_action_moderated_opportunity) else context.getString(AppStrings.proposal_action_view_opportunity)
        APPLICATION_DONE,
        MODERATION_PENDING -> label = context.getString(AppStrings.proposal_action_view_application)
        OFFER_REFUSED,
        APPLICATION_REJECTED -> ""
        OFFER_CLOSED_FOR_APPLICATION -> ""
        OFFER_PAUSED -> ""
        _UNHANDLED -> label = context.getString(AppStrings.common_unhandled)
    }
    return label
}
