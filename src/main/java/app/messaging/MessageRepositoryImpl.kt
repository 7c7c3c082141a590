/*
 * Messaging operations are forwarded to ConversationApi or FileUploadApi inside fetchDataApi with
 * Dispatchers.IO, so each result reaches callers wrapped in StateData rather than as a raw
 * response. Most calls target the href of a ResourceLink supplied by the caller. The attachment
 * upload instead reads its target from the session resource held by AppSessionManager. Report and
 * share calls narrow their result to StateData<EmptyResource> through toEmptyResource.
 */
package app.messaging

import app.network.api.fetchDataApi
import app.network.api.toEmptyResource
import network2.ConversationApi
import network2.FileUploadApi
import app.realtime.RealtimeMessagingService
import app.state.StateData
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.AttachmentRequest
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.FileUploadResponse
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.SendMessageRequest
import com.calvomex.api.models.ShareFreelancerRequest
import com.calvomex.api.models.UserReportRequest
import com.calvomex.app.core.data.models.extensions.common.linkFileUpload
import kotlinx.coroutines.Dispatchers
import okhttp3.MultipartBody
import session.AppSessionManager

/**
 * Business logic available for messages.
 */
internal class MessageRepositoryImpl(
    private val messagingApi: ConversationApi,
    private val filesApi: FileUploadApi,
    private val appSessionManager: AppSessionManager,
    @Suppress("unused") private val realtimeMessagingService: RealtimeMessagingService
) : MessageRepository {

    /**
     * The link's href is passed through unchanged, so whichever page link the caller holds decides
     * which page is fetched.
     */
    override suspend fun getPageMessages(link: ResourceLink): StateData<Page<AbstractConversationMessage>> = fetchDataApi(Dispatchers.IO) {
        messagingApi.listMessages(link.href)
    }

    override suspend fun getConversationMessage(link: ResourceLink): StateData<AbstractConversationMessage> = fetchDataApi(Dispatchers.IO) {
        messagingApi.getMessage(link.href)
    }

    /**
     * toEmptyResource narrows the result type to StateData<EmptyResource>, so callers receive no
     * response body from the report call.
     */
    override suspend fun reportUser(link: ResourceLink, comment: String): StateData<EmptyResource> = fetchDataApi(Dispatchers.IO) {
        messagingApi.reportUser(link.href, UserReportRequest(comment))
    }.toEmptyResource()

    override suspend fun shareFreelancer(link: ResourceLink, content: String, freelancerUrl: String): StateData<EmptyResource> = fetchDataApi(Dispatchers.IO) {
        messagingApi.shareFreelancer(
            link.href, ShareFreelancerRequest(content, freelancerUrl)
        )
    }.toEmptyResource()

    override suspend fun sendMessage(
        link: ResourceLink,
        text: String,
        documents: Array<AttachmentRequest>
    ): StateData<AbstractConversationMessage> {
        // The request body pairs the text with the documents array, which holds attachment
        // references rather than file bytes.
        val payload = SendMessageRequest(text, documents)
        return fetchDataApi(Dispatchers.IO) {
            messagingApi.sendMessage(link.href, payload)
        }
    }

    /**
     * Unlike the other calls, the upload URL comes from appSessionManager.resource at call time
     * rather than from a parameter.
     */
    override suspend fun uploadAttachment(file: MultipartBody.Part): StateData<FileUploadResponse> = fetchDataApi(Dispatchers.IO) {
        filesApi.uploadAttachment(
            appSessionManager.resource.linkFileUpload.href, file
        )
    }
}
