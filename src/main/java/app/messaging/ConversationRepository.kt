package app.messaging

import com.calvomex.api.models.AbstractConversation
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink
import app.conversation.ConversationFilter
import app.highlight.HighlightData
import app.state.StateData

interface ConversationRepository {
   suspend fun applyStatusConversation(link: ResourceLink, highlight: HighlightData): StateData<EmptyResource>
   suspend fun getConversation(link: ResourceLink): StateData<Conversation>
   /**
    * A null link loads from the current session's conversations link. A null filter leaves all
    * four filter arguments null.
    */
   suspend fun getPageConversations(
      link: ResourceLink?,
      filter: ConversationFilter? = null
   ): StateData<Page<AbstractConversation>>

   suspend fun markConversationAsRead(link: ResourceLink): StateData<EmptyResource>
}
