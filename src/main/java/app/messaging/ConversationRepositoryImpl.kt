package app.messaging

import com.calvomex.api.models.AbstractConversation
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.common.linkConversations
import app.conversation.ConversationFilter
import app.highlight.HighlightData
import network2.ConversationApi
import app.network.api.fetchDataApi
import app.network.api.toEmptyResource
import app.state.StateData
import kotlinx.coroutines.Dispatchers
import session.AppSessionManager

class ConversationRepositoryImpl(
   val messagingApi: ConversationApi,
   private val appSessionManager: AppSessionManager
) : ConversationRepository {
   /**
    * The status is taken from the highlight data. The API result is reduced to
    * StateData<EmptyResource>, so callers get no response body.
    */
   override suspend fun applyStatusConversation(
      link: ResourceLink,
      highlight: HighlightData
   ) = fetchDataApi(Dispatchers.IO) {
      messagingApi.updateStatus(
         link = link.href,
         status = highlight.status
      )
   }.toEmptyResource()

   override suspend fun getConversation(link: ResourceLink) = fetchDataApi(Dispatchers.IO) {
      messagingApi.getConversation(link = link.href)
   }

   override suspend fun getPageConversations(
      link: ResourceLink?,
      filter: ConversationFilter?
   ): StateData<Page<AbstractConversation>> {
      // Defaults to the session's conversations link when no link is given
      var conversationsLink = (resource = appSessionManager.resource).linkConversations
      // An explicit link replaces the session default. The session resource is still read on every
      // call, even when a link is given.
      if (link != null) {
         conversationsLink = link
      }
      return fetchDataApi(Dispatchers.IO) {
         messagingApi.listConversations(
            link = conversationsLink.href,
            statuses = filter?.statuses,
            types = filter?.types,
            hideArchived = filter?.hideArchived,
            showMine = filter?.showMine
         )
      }
   }

   override suspend fun markConversationAsRead(link: ResourceLink) = fetchDataApi(Dispatchers.IO) {
      messagingApi.markAsRead(link = link.href)
   }.toEmptyResource()
}
