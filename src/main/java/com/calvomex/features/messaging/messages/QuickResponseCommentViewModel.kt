/*
 * Sends a quick-response comment and loads the data shown around it. initialize must run first,
 * because it fills the lateinit conversation and pending action and sets the screen texts for the
 * mode. The preview, attachment and send calls each launch a coroutine on the injected dispatcher.
 * Each call publishes its result through its own LiveData and reports errors through the inherited
 * failure. The preview and send calls read the conversation's messages link and do nothing when it
 * is missing.
 */
package com.calvomex.features.messaging.messages

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.messaging.MessageRepository
import app.resource.ResourceConstants
import app.webview.WebviewRepository
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.DeclineProjectReason
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.ProjectConversationMessage
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.R
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.common.FileResource
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.conversations.getLabel
import com.calvomex.app.core.data.models.extensions.conversations.getLinkMessages
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import quickresponse.QuickResponseMode
import session.AppSessionManager

/**
 * The quick-response comment: the comment is sent as a message of the conversation, in apply mode
 * or in decline mode (titled by the decline reason). The project message of the conversation can
 * be previewed, and its attachments fetched. Call [initialize] first.
 */
class QuickResponseCommentViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val messageRepository: MessageRepository,
    private val webviewRepository: WebviewRepository,
    private val appSessionManager: AppSessionManager,
) : ErrorHandlingViewModel() {

    /**
     * Holds empty texts until initialize replaces them for the chosen mode.
     */
    val uiState = mutableStateOf(UiState("", "", ""))
    /**
     * True while the preview row is offered. openPreview clears it during loading and sets it
     * again when no project message is found or the request fails.
     */
    val showPreview = mutableStateOf(true)
    val comment = mutableStateOf("")
    val isSending = mutableStateOf(false)
    val isSendEnabled = mutableStateOf(false)

    val conversationMessage = MutableLiveData<AbstractConversationMessage>()
    val downloadedFile = MutableLiveData<FileResource>()
    val commentSent = MutableLiveData<EmptyResource>()

    /** The freelancer's currency, in which the previewed project is shown. */
    val currencyCode: String get() = appSessionManager.profile.currencyCode
    val currencySymbol: String get() = currencyCode

    /**
     * Reading these before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var conversation: Conversation
    private lateinit var pendingAction: AbstractPendingAction
    private var mode = QuickResponseMode.APPLY

    fun initialize(
        pendingAction: AbstractPendingAction,
        conversation: Conversation,
        mode: QuickResponseMode,
        declineReason: DeclineProjectReason?,
    ) {
        this.pendingAction = pendingAction
        this.conversation = conversation
        this.mode = mode
        // In decline mode the title is the reason's label. When no reason is given, the title
        // falls back to the generic decline title.
        uiState.value = when (mode) {
            QuickResponseMode.DECLINE -> UiState(
                declineReason?.getLabel(context) ?: context.getString(R.string.quick_response_comment_decline_title),
                context.getString(R.string.quick_response_comment_preview),
                context.getString(R.string.quick_response_comment_decline_button)
            )
            QuickResponseMode.APPLY -> UiState(
                context.getString(R.string.quick_response_comment_apply_title),
                context.getString(R.string.quick_response_comment_preview),
                context.getString(R.string.quick_response_comment_apply_button)
            )
        }
    }

    fun onCommentChanged(text: String) {
        comment.value = text
        // A comment made only of spaces, such as "   ", keeps sending disabled.
        isSendEnabled.value = text.isNotBlank()
    }

    /** Loads the conversation's messages and hands on its project message for the preview. */
    fun openPreview() {
        val link = conversation.getLinkMessages() ?: return
        showPreview.value = false
        viewModelScope.launch(dispatcher) {
            val response = messageRepository.getPageMessages(link)
            if (response.isSuccessStatus) {
                // Takes the first project message on the loaded page. A success with no project
                // message puts the row back instead of publishing anything.
                val projectMessage = response.data!!.content?.filterIsInstance<ProjectConversationMessage>()?.firstOrNull()
                if (projectMessage != null) conversationMessage.value = projectMessage else showPreview.value = true
            } else {
                showPreview.value = true
                failure.value = Failure(response)
            }
        }
    }

    /** The preview sheet closed: its row is offered again. */
    fun onSubmitClicked() {
        showPreview.value = true
    }

    fun downloadAttachment(attachment: AttachmentResource) {
        viewModelScope.launch(dispatcher) {
            val response = webviewRepository.getWebviewFileFromAttachment(attachment)
            if (response.isSuccessStatus) {
                // If the authenticated external-URL link is absent, the file is still published,
                // with a null href.
                val url = response.data!!.links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)
                downloadedFile.value = FileResource(attachment.name, url?.href)
            } else {
                failure.value = Failure(response)
            }
        }
    }

    fun sendComment() {
        val link = conversation.getLinkMessages() ?: return
        // Blocks a second send while one is running, and blocks sending a blank comment.
        if (!isSendEnabled.value || isSending.value) return
        isSending.value = true
        viewModelScope.launch(dispatcher) {
            // The comment is sent trimmed and with no attachments.
            val response = messageRepository.sendMessage(link, comment.value.trim(), emptyArray())
            // Sending is cleared before the outcome is checked, so the button comes back after a
            // success or a failure.
            isSending.value = false
            if (response.isSuccessStatus) {
                commentSent.value = EmptyResource(response.data!!.links)
            } else {
                // The failure carries the send-message error text in place of the default message.
                failure.value = Failure(response).apply { withCustomErrorMessage(ResourceConstants.sendMessageError) }
            }
        }
    }

    data class UiState(
        val title: String,
        val previewText: String,
        val buttonText: String,
    )
}
