/*
 * Turns a pending action into display text by matching its concrete subtype: the project title, a
 * status sentence naming the customer, and the label of the button that acts on it. Subtypes
 * without a branch get an empty string. An applied project counts as having a proposal draft when
 * it carries the edit-draft link.
 */
@file:JvmName("AbstractPendingActionExtensionKt")

package com.calvomex.app.core.data.models.extensions.conversations

import android.content.Context
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.AcceptedProjectResource
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.api.models.DeclinedProjectResource
import com.calvomex.api.models.PendingProjectWaitingForApplicationOrDeclineResource
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.WaitingForClientAnswerResource
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.R.string as AppStrings

/**
 * Each branch reads the subtype's own projectTitle, and any other subtype yields an empty title.
 */
val AbstractPendingAction.projectTitle: String
    get() = when (this) {
        is AppliedProjectWaitingForProposalResource -> projectTitle
        is PendingProjectWaitingForApplicationOrDeclineResource -> projectTitle
        is DeclinedProjectResource -> projectTitle
        is AcceptedProjectResource -> projectTitle
        is WaitingForClientAnswerResource -> projectTitle
        else -> ""
    }


/**
 * Declined and accepted projects have no branch here, so they get an empty description even though
 * projectTitle covers them.
 */
fun AbstractPendingAction.getDescriptionLabel(context: Context, customerName: String): String = when (this) {
    is AppliedProjectWaitingForProposalResource -> {
        // This is the same draft test as in getProposalActionLabel, so the status text and the
        // button text stay in step: with the link present, both speak of a draft to edit.
        val hasProposalDraft = links.findResource(ResourceLinks.EDIT_BUSINESS_PROPOSAL_DRAFT) != null
        if (hasProposalDraft) {
            context.getString(AppStrings.pending_action_proposal_draft_status, customerName)
        } else {
            context.getString(AppStrings.pending_action_applied_status, customerName)
        }
    }

    is PendingProjectWaitingForApplicationOrDeclineResource -> {
        context.getString(AppStrings.pending_action_opportunity_status, customerName)
    }

    is WaitingForClientAnswerResource -> {
        context.getString(AppStrings.pending_action_proposal_submitted_status, customerName)
    }

    else -> {
        ""
    }
}

fun AbstractPendingAction.getProposalActionLabel(context: Context): String = when (this) {
    is AppliedProjectWaitingForProposalResource -> {
        val hasProposalDraft = links.findResource(ResourceLinks.EDIT_BUSINESS_PROPOSAL_DRAFT) != null
        if (hasProposalDraft) {
            context.getString(AppStrings.pending_action_edit_proposal)
        } else {
            context.getString(AppStrings.pending_action_create_proposal)
        }
    }
    is PendingProjectWaitingForApplicationOrDeclineResource -> {
        context.getString(AppStrings.pending_action_view_opportunity)
    }
    is WaitingForClientAnswerResource -> {
        context.getString(AppStrings.pending_action_see_conversation)
    }
    else -> {
        ""
    }
}
