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
    * Sends the user's report as its comment. Like shareFreelancer, it returns only EmptyResource,
    * so no message comes back.
    */
   suspend fun reportUser(
      link: ResourceLink,
      comment: String
   ): StateData<EmptyResource>

   suspend fun getConversationMessage(
      link: ResourceLink
   ): StateData<AbstractConversationMessage>

   suspend fun uploadAttachment(file: MultipartBody.Part): StateData<FileUploadResponse>

   /**
    * Unlike shareFreelancer, this returns a message.
    */
   suspend fun sendMessage(
      link: ResourceLink,
      text: String,
      attachments: Array<AttachmentRequest>
   ): StateData<AbstractConversationMessage>

   suspend fun shareFreelancer(
      link: ResourceLink,
      content: String,
      freelancerUrl: String
   ): StateData<EmptyResource>
}
