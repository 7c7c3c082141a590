/*
 * Maps each decline reason to a localized title, and to a prefilled decline message that names the
 * customer. getLabel covers every enum value explicitly, so a new DeclineProjectReason value
 * breaks compilation there until it is given a title. getDefaultMessage has an else branch, so new
 * values silently get an empty message instead.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import android.content.Context

import com.calvomex.api.models.DeclineProjectReason

import com.calvomex.app.R.string as AppStrings

fun DeclineProjectReason.getLabel(context: Context): String {
    return when (this) {
        DeclineProjectReason.NOT_THE_RIGHT_ONE -> context.getString(
            AppStrings.declineNotTheRightOneTitle
        )
        DeclineProjectReason.NOT_INTERESTED_BY_CONTENT -> context.getString(
            AppStrings.declineNotInterestedContentTitle
        )
        DeclineProjectReason.NOT_INTERESTED_BY_TERMS -> context.getString(
            AppStrings.declineNotInterestedTermsTitle
        )
        DeclineProjectReason.SPAM -> context.getString(AppStrings.declineSpamTitle)
        DeclineProjectReason.NOT_AVAILABLE -> context.getString(AppStrings.declineNotAvailableTitle)
        DeclineProjectReason.CLIENT_CANCELLED -> context.getString(AppStrings.declineClientCancelledTitle)
        DeclineProjectReason.BUSINESS_TRANSFER -> context.getString(AppStrings.declineBusinessTransferTitle)
        DeclineProjectReason.NO_LONGER_RELEVANT -> context.getString(AppStrings.declineNoLongerRelevantTitle)
        // INTERESTED is not a decline reason in the labels here, so it shares the generic
        // unhandled title with _UNHANDLED.
        DeclineProjectReason.INTERESTED,
        DeclineProjectReason._UNHANDLED -> context.getString(AppStrings.commonUnhandled)
    }
}

/**
 * Only NOT_THE_RIGHT_ONE, NOT_INTERESTED_BY_CONTENT, NOT_INTERESTED_BY_TERMS, NOT_AVAILABLE and
 * BUSINESS_TRANSFER get a message, with customerName inserted into it. _UNHANDLED gets the generic
 * unhandled text. SPAM, CLIENT_CANCELLED, NO_LONGER_RELEVANT and INTERESTED fall to the else
 * branch and return an empty string, so callers see no prefilled text for them.
 */
fun DeclineProjectReason.getDefaultMessage(context: Context, customerName: String): String {
    return when (this) {
        DeclineProjectReason.NOT_THE_RIGHT_ONE -> context.getString(
            AppStrings.declineNotTheRightOneMessage,
            customerName
        )
        DeclineProjectReason.NOT_INTERESTED_BY_CONTENT -> context.getString(
            AppStrings.declineNotInterestedContentMessage,
            customerName
        )
        DeclineProjectReason.NOT_INTERESTED_BY_TERMS -> context.getString(
            AppStrings.declineNotInterestedTermsMessage,
            customerName
        )
        DeclineProjectReason.NOT_AVAILABLE -> context.getString(
            AppStrings.declineNotAvailableMessage,
            customerName
        )
        DeclineProjectReason.BUSINESS_TRANSFER -> context.getString(
            AppStrings.declineBusinessTransferMessage,
            customerName
        )
        DeclineProjectReason._UNHANDLED -> context.getString(AppStrings.commonUnhandled)
        else -> ""
    }
}
