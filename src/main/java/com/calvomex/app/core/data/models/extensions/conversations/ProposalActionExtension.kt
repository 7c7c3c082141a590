/*
 * Turns a ProposalAction into display text and image links for a conversation list entry. Every
 * accessor branches on the runtime type of `conversation`. A `Conversation` is read through its
 * pending action and the customer found in its members, while a `ClientProjectOffer` is read from
 * its own offer status, company and client fields. Any other type falls through to an empty string
 * or null. `getDescriptionLabel` builds on `getCustomerName` and `getCompanyName`, and the array
 * helper reorders actions in place.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import android.content.Context

import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.PendingActionType
import com.calvomex.api.models.ProposalAction
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.clientoffer.getDisplayName
import com.calvomex.app.core.data.models.extensions.clientoffer.getProposalActionLabel
import com.calvomex.app.core.data.models.extensions.clientoffer.getDescriptionLabel
import com.calvomex.app.core.data.models.extensions.common.findResource

import com.calvomex.app.R.string as AppStrings

internal fun ProposalAction.getActionLabel(context: Context): String {
    // For a `Conversation` the label comes from the pending action, and it is empty when there is
    // none.
    var actionLabel = when (conversation) {
        is Conversation -> pendingAction?.getProposalActionLabel(context) ?: ""
        else -> ""
    }

    // This replaces the empty default for offers. The boolean passed on is true when any message
    // was moderated or got an improvement suggestion.
    if (conversation is ClientProjectOffer) {
        actionLabel = conversation.offerStatus.getProposalActionLabel(
            context,
            conversation.hasModeratedMessages() || conversation.hasImprovementSuggestedMessages()
        )
    }

    return actionLabel
}

/**
 * The logo belongs to the customer's company for a `Conversation` and to the offer's company for a
 * `ClientProjectOffer`. It is null when any link in the chain is missing.
 */
internal fun ProposalAction.getCompanyLogoResourceLink(): ResourceLink? {
    var logoResourceLink: ResourceLink? = null

    when (conversation) {
        is Conversation -> {
            logoResourceLink = conversation.members.getCustomer()?.company?.links?.findResource(
                ResourceLinks.LOGO
            )
        }
        is ClientProjectOffer -> {
            logoResourceLink = conversation.company?.links?.findResource(ResourceLinks.LOGO)
        }
    }

    return logoResourceLink
}

internal fun ProposalAction.getCompanyName(): String {
    var customerCompanyName = ""

    when (conversation) {
        is Conversation -> customerCompanyName = conversation.members.getCustomer()?.company?.name ?: ""
        is ClientProjectOffer -> customerCompanyName = conversation.company?.name ?: ""
    }

    return customerCompanyName
}

/**
 * Only a `Conversation` has a customer photo here, so offers always yield null.
 */
internal fun ProposalAction.getCustomerLogoResourceLink(): ResourceLink? {
    var customerLogoResourceLink: ResourceLink? = null

    if (conversation is Conversation) {
        customerLogoResourceLink =
            conversation.members.getCustomer()?.links?.findResource(ResourceLinks.PHOTO)
    }

    return customerLogoResourceLink
}

internal fun ProposalAction.getCustomerName(): String {
    // The variable is nullable because either branch can produce null through its safe-call chain.
    // The return collapses that null to an empty string.
    var customerName: String? = ""
    when (conversation) {
        is Conversation -> customerName = conversation.members.getCustomer()?.getDisplayName()
        is ClientProjectOffer -> customerName = conversation.client?.getDisplayName()
    }

    return customerName ?: ""
}

internal fun ProposalAction.getDescriptionLabel(context: Context): String {
    // For a `Conversation`, the pending action receives a name shaped as "Name (Company)". With no
    // company this still gives "Name ()".
    var descriptionLabel =
        if (conversation is Conversation) pendingAction?.getDescriptionLabel(
            context,
            getCustomerName() + " (${getCompanyName()})"
        ) ?: "" else ""

    if (conversation is ClientProjectOffer) {
        // Anonymization is checked before partial visibility, so an offer with both flags shows
        // the hidden-offer title.
        descriptionLabel = when {
            conversation.anonymized -> {
                context.getString(AppStrings.offerHiddenTitle)
            }
            conversation.partiallyVisible -> {
                context.getString(AppStrings.partiallyVisibleProfileStatus)
            }
            else -> {
                conversation.offerStatus.getDescriptionLabel(
                    context,
                    getCompanyName(),
                    conversation.hasModeratedMessages() || conversation.hasImprovementSuggestedMessages()
                )
            }
        }
    }

    return descriptionLabel
}

internal fun ProposalAction.getTitle(): String {
    return when (conversation) {
        is Conversation -> pendingAction?.projectTitle ?: ""
        is ClientProjectOffer -> conversation.title
        else -> ""
    }
}

/**
 * The result is true only when the pending action carries an edit-draft link. A null pending
 * action or missing links gives false.
 */
internal fun ProposalAction.isDraft(): Boolean {
    return pendingAction
        ?.links
        ?.findResource(ResourceLinks.EDIT_BUSINESS_PROPOSAL_DRAFT) != null
}

internal val ProposalAction.isProjectOffer get() = conversation is ClientProjectOffer

// Moves the actions waiting for an application or a refusal to the front, keeping the rest in order.
internal fun Array<out ProposalAction>.toAnswerInFirstPosition() {
    // The sort key is false for waiting actions, and false orders before true. `sortBy` is stable
    // and sorts the array in place, which keeps the order inside each group. Empty and
    // single-element arrays are skipped.
    if (this.size > 1) {
        this.sortBy { action ->
            action.pendingAction?.type != PendingActionType.PROJECT_WAITING_FOR_APPLICATION_OR_REFUSAL
        }
    }
}
