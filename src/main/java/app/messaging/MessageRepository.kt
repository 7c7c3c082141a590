package app.messaging

import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.AttachmentRequest
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.FileUploadResponse
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink
import app.state.StateData
import okhttp3.MultipartBody

interface MessageRepository {
   suspend fun getPageMessages(
      link: ResourceLink
   ): StateData<Page<AbstractConversationMessage>>

   /**
    * This needs both the message link and its id. Like editMessage, it returns only EmptyResource,
    * so no updated message comes back.
    */
   suspend fun deleteMessage(
      link: ResourceLink,
      messageId: String
   ): StateData<EmptyResource>

   suspend fun getConversationMessage(
      link: ResourceLink
   ): StateData<AbstractConversationMessage>

   suspend fun uploadAttachment(file: MultipartBody.Part): StateData<FileUploadResponse>

   /**
    * Unlike editMessage, this returns a message.
    */
   suspend fun sendMessage(
      link: ResourceLink,
      text: String,
      attachments: Array<AttachmentRequest>
   ): StateData<AbstractConversationMessage>

   suspend fun editMessage(
      link: ResourceLink,
      text: String,
      title: String
   ): StateData<EmptyResource>
}
