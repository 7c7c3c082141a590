/*
 * Declares a live feed of server links: start() begins listening, and observers read message,
 * conversation, client-offer and new-conversation links as LiveData, some of which callers may
 * also post.
 */
package app.realtime

import androidx.lifecycle.LiveData
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.ConversationMessageLink

interface RealtimeMessagingService {
    fun start()

    val messageLink: LiveData<ConversationMessageLink>

    val conversationLink: LiveData<ResourceLink>

    fun postConversationLink(conversationLink: ResourceLink)
    fun postEmptyMessage()

    val clientOffer: LiveData<ResourceLink>

    val updatedClientOffer: LiveData<ResourceLink>

    fun postClientOffer(clientOfferLink: ResourceLink)

    val newConversationLink: LiveData<ResourceLink>
}
