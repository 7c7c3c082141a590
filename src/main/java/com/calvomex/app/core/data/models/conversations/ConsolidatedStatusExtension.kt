/*
 * Maps each consolidated conversation status to a localized label read from the app's string
 * resources.
 */
package com.calvomex.app.core.data.models.conversations

import android.content.Context

import com.calvomex.api.models.Conversation

import com.calvomex.app.R.string as AppStrings

fun Conversation.ConsolidatedStatus.getLabel(context: Context): String {
    // This when is an expression with no else, so adding a status forces a new branch; _UNHANDLED
    // and NONE share the unhandled label.
    return when (this) {
        Conversation.ConsolidatedStatus.WAITING_FOR_CLIENT_ANSWER -> context.getString(AppStrings.waitingClientAnswer)
        Conversation.ConsolidatedStatus.WAITING_FOR_FREELANCER_ANSWER -> context.getString(AppStrings.waitingFreelancerAnswer)
        Conversation.ConsolidatedStatus.WAITING_FOR_PROPOSAL -> context.getString(AppStrings.waitingProposal)
        Conversation.ConsolidatedStatus._UNHANDLED -> context.getString(AppStrings.unhandled)
        Conversation.ConsolidatedStatus.NONE -> context.getString(AppStrings.unhandled)
    }
}
