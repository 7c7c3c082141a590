/*
 * Builds a flat record of the links, client name and project fields a quick-response view needs.
 * The companion factory reads the apply and decline links from the pending action's links. It
 * takes the customer's first name and the message-preview link from the conversation, and copies
 * the project identifiers and title from the pending action. The caller passes the currency code
 * through. Only clientProjectId can be reassigned after construction.
 */
package com.calvomex.api.models.shared

import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.conversations.projectTitle
import com.calvomex.app.core.data.models.extensions.conversations.getLinkMessages
import com.calvomex.app.core.data.models.extensions.conversations.getCustomer

/**
 * Data needed to show a quick response.
 */
data class QuickResponseViewEntryData(
    val applyLink: ResourceLink?,
    val declineLink: ResourceLink?,
    val clientFirstName: String,
    val previewMessageLink: ResourceLink?,
    val isAppliedProjectWaitingForProposal: Boolean,
    val projectConversationId: String?,
    val projectId: String?,
    var clientProjectId: String?,
    val projectTitle: String,
    val clientCurrencyCode: String?,
) {
    companion object {
        /**
         * clientCurrencyCode defaults to null, so callers without a currency still get an entry,
         * with a null code.
         */
        fun fromConversationAndPendingAction(
            conversation: Conversation,
            pendingAction: AbstractPendingAction,
            clientCurrencyCode: String? = null
        ): QuickResponseViewEntryData {
            val applyLink = pendingAction.links.findResource(ResourceLinks.PROJECT_APPLY)
            val declineLink = pendingAction.links.findResource(ResourceLinks.PROJECT_DECLINE)
            // Falls back to an empty string when no customer is found or its first name is null,
            // because clientFirstName is non-null.
            val clientFirstName = conversation.members.getCustomer()?.firstName ?: ""
            val previewMessageLink = conversation.getLinkMessages()

            // isAppliedProjectWaitingForProposal is true only when the pending action is an
            // AppliedProjectWaitingForProposalResource; every other subtype gives false.
            return QuickResponseViewEntryData(
                applyLink = applyLink,
                declineLink = declineLink,
                clientFirstName = clientFirstName,
                previewMessageLink = previewMessageLink,
                isAppliedProjectWaitingForProposal = pendingAction is AppliedProjectWaitingForProposalResource,
                projectConversationId = pendingAction.projectConversationId,
                projectId = pendingAction.projectId,
                clientProjectId = pendingAction.clientProjectId,
                projectTitle = pendingAction.projectTitle,
                clientCurrencyCode = clientCurrencyCode
            )
        }
    }
}
