/*
 * Turns a Conversation into what a list row needs: hypermedia links picked out by key from its
 * links, a one-line preview of its last message, and badge colour resources for its consolidated
 * status. The link getters are independent lookups that return null when the key is absent.
 * getSummary dispatches on the runtime type of lastMessage and hands some message kinds to their
 * own getSummary extensions. The two badge functions are meant to be used as a pair on the same
 * status, and only the background depends on the Context's dark mode.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import android.content.Context

import com.calvomex.api.models.AbstractConversation
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ConversationProjectRenewalMessageResource
import com.calvomex.api.models.MaltPlusProjectConversationMessage
import com.calvomex.api.models.ProjectConversationMessage
import com.calvomex.api.models.ProjectStructuredApplicationMessage
import com.calvomex.api.models.RegularConversationMessage
import com.calvomex.api.models.RepatriationProjectConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.conversations.tip.TipMessage
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.get
import app.core.extensions.isDarkMode
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings

fun Conversation.getLinkMessages(): ResourceLink? {
    return links.get(ResourceLinks.MESSAGES)
}

fun Conversation.getLinkSelf(): ResourceLink? {
    return links.get(ResourceLinks.SELF)
}

fun Conversation.getLinkConversationArchived(): ResourceLink? {
    return links.get(ResourceLinks.CONVERSATION_STATUS)
}

fun Conversation.getLinkConversationRead(): ResourceLink? {
    return links.get(ResourceLinks.CONVERSATION_READ)
}

fun Conversation.getLinkPendingActions(): ResourceLink? {
    return links.get(ResourceLinks.CONVERSATION_PENDING_ACTIONS)
}

fun Conversation.getLinkShareFreelancer(): ResourceLink? {
    return links.get(ResourceLinks.SHARE_FREELANCER)
}

/**
 * Unlike the other link getters here, this one goes through findResource rather than get.
 */
fun Conversation.getLinkUserReport(): ResourceLink? {
    return links.findResource(ResourceLinks.USER_REPORT)
}

fun AbstractConversation.getLinkSelf(): ResourceLink? {
    return this.links.get(ResourceLinks.SELF)
}

/**
 * Builds the preview from the last message's type: some message kinds format themselves,
 * project-style messages put their title into a type-specific string, a tip always shows the same
 * fixed text, and any other type (including a null lastMessage) shows "...".
 */
fun Conversation.getSummary(context: Context): String {
    return when (val message = lastMessage) {
        is RegularConversationMessage -> {
            message.getSummary(context)
        }
        is BasicSystemMessage -> {
            message.getSummary(context)
        }
        is ProjectConversationMessage -> {
            context.getString(
                AppStrings.projectSummaryTitle,
                message.title
            )
        }
        is MaltPlusProjectConversationMessage -> {
            context.getString(
                AppStrings.maltPlusProjectSummaryTitle,
                message.title
            )
        }
        is RepatriationProjectConversationMessage -> {
            context.getString(
                AppStrings.repatriationProjectSummaryTitle,
                message.title
            )
        }
        is ConversationProjectRenewalMessageResource -> {
            // Renewal messages reuse the plain project summary string, so a renewal and a new
            // project with the same title show the same preview.
            context.getString(
                AppStrings.projectSummaryTitle,
                message.title
            )
        }
        is TipMessage -> {
            context.getString(AppStrings.tipMessage)
        }
        is ProjectStructuredApplicationMessage -> {
            message.getSummary()
        }

        else -> "..."
    }
}

/**
 * Returns a colour resource id for the badge text, or null when the status needs no badge. Because
 * the when has no else branch, adding a ConsolidatedStatus value will not compile until it is
 * mapped here.
 */
fun Conversation.getBadgeLabelColorResourceForConsolidatedStatusStatus(): Int? {
    return when (consolidatedStatus) {
        Conversation.ConsolidatedStatus.WAITING_FOR_CLIENT_ANSWER -> AppAttributes.clientBadgeLabelColor
        Conversation.ConsolidatedStatus.WAITING_FOR_FREELANCER_ANSWER -> AppAttributes.freelancerBadgeLabelColor
        Conversation.ConsolidatedStatus.WAITING_FOR_PROPOSAL -> AppAttributes.proposalBadgeLabelColor
        Conversation.ConsolidatedStatus._UNHANDLED,
        Conversation.ConsolidatedStatus.NONE -> null
    }
}

/**
 * In dark mode all three waiting states share the highlight background; in light mode only the
 * client-answer state uses it, and the other two get their own colours. For example,
 * WAITING_FOR_PROPOSAL gives proposalBadgeBackground in light mode and badgeHighlightBackground in
 * dark mode. NONE and _UNHANDLED give null, matching the label colour function.
 */
fun Conversation.getBadgeBackgroundColorForConsolidatedStatusStatus(context: Context): Int? {
    return when (consolidatedStatus) {
        Conversation.ConsolidatedStatus.WAITING_FOR_CLIENT_ANSWER -> AppAttributes.badgeHighlightBackground
        Conversation.ConsolidatedStatus.WAITING_FOR_FREELANCER_ANSWER -> {
            if (context.isDarkMode()) AppAttributes.badgeHighlightBackground else AppAttributes.freelancerBadgeBackground
        }
        Conversation.ConsolidatedStatus.WAITING_FOR_PROPOSAL -> {
            if (context.isDarkMode()) AppAttributes.badgeHighlightBackground else AppAttributes.proposalBadgeBackground
        }
        Conversation.ConsolidatedStatus.NONE -> null
        Conversation.ConsolidatedStatus._UNHANDLED -> null
    }
}
