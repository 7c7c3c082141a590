/*
 * Immutable value pairing a conversation resource link with a message resource link.
 */
package com.calvomex.app.core.data.models.conversations

import com.calvomex.api.models.ResourceLink

data class ConversationMessageLink(
        val conversationResourceLink: ResourceLink,
        val messageResourceLink: ResourceLink
)
