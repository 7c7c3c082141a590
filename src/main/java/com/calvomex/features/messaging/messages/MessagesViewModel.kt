/*
 * Drives one conversation screen: it loads a conversation and its message pages, sends messages
 * with uploaded attachments, reacts to realtime message links, and arranges message views into
 * date headers, sender groups and share-profile prompts. setConversation must be called first,
 * because most methods read the lateinit conversation and its links. Network calls run in
 * viewModelScope on the injected dispatcher, and results flow back through the MutableLiveData
 * fields. The private messages list is kept newest-first and is shared by paging, realtime updates
 * and sending. The view-arranging methods do not touch that list; they work on views already built
 * by the caller.
 */
package com.calvomex.features.messaging.messages

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.AttachmentRequest
import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.BusinessProposalConversationMessage
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ConversationStatus
import com.calvomex.api.models.Customer
import com.calvomex.api.models.CustomerCompany
import com.calvomex.api.models.DeclineProjectReason
import com.calvomex.api.models.ErrorCodes
import com.calvomex.api.models.MaltPlusProjectConversationMessage
import com.calvomex.api.models.ProjectConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.ResourceReference
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.common.FileResource
import com.calvomex.app.core.data.models.conversations.ConversationMessageLink
import com.calvomex.app.core.data.models.conversations.projectMessage.ProjectDeclinedByFreelancerMessage
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.conversations.containsAlmostOneRepatriationMessage
import com.calvomex.app.core.data.models.extensions.conversations.senderUserIdentity
import com.calvomex.app.core.data.models.extensions.conversations.getLinkSelf
import com.calvomex.app.core.data.models.extensions.conversations.getLinkMessages
import com.calvomex.app.core.data.models.extensions.conversations.getLinkUserReport
import com.calvomex.app.core.data.models.extensions.conversations.getLinkConversationArchived
import com.calvomex.app.core.data.models.extensions.conversations.getLinkConversationRead
import com.calvomex.app.core.data.models.extensions.conversations.getCustomer
import kotlinx.coroutines.launch
import app.messaging.ConversationRepository
import app.messaging.MessageRepository
import requests.ConversationStatusRequest
import app.webview.WebviewRepository
import app.customer.CustomerRepository
import app.realtime.RealtimeMessagingService
import app.storage.StorageService
import app.resource.ResourceConstants
import session.AppSessionManager
import common.ui.base.ErrorHandlingViewModel
import messages.component.ConversationMessageView
import messages.component.RegularMessageView
import messages.component.ShareProfileMessageView
import unnamed.addSeconds
import unnamed.formatRelativeDate
import unnamed.formatTime
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher

class MessagesViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    private val webviewRepository: WebviewRepository,
    private val customerRepository: CustomerRepository,
    private val realtimeMessagingService: RealtimeMessagingService,
    private val storageService: StorageService
) : ErrorHandlingViewModel() {

    /**
     * 30 * 60 = 1800 seconds. The same window decides when a same-day date header is hidden and
     * when two messages from one sender are grouped.
     */
    private val GROUPING_WINDOW_SECONDS = 30 * 60

    /**
     * Assigned only by setConversation. Methods other than loadPageMessages and
     * retrieveNewMessages read it without an initialization check, so they throw if called
     * earlier.
     */
    private lateinit var conversation: Conversation

    /**
     * Filled by loadCustomer when a page reload succeeds; stays null until then or if that request
     * fails.
     */
    private var customer: Customer? = null

    /**
     * Receives the same backing messages list each time, not a copy, so observers see later
     * in-place changes to it.
     */
    val messagesLiveData = MutableLiveData<List<AbstractConversationMessage>>()
    val fileLiveData = MutableLiveData<FileResource>()
    val failureLiveData = MutableLiveData<Failure>()
    val messageSentLiveData = MutableLiveData<Boolean>()
    val infoMessageLiveData = MutableLiveData<String>()
    val warningLiveData = MutableLiveData<String>()
    val conversationLiveData = MutableLiveData<Conversation>()
    val attachmentsLiveData = MutableLiveData<List<AttachmentViewState>>()
    val attachmentLoadingLiveData = MutableLiveData<Boolean>()
    val reportingPromptLiveData = MutableLiveData<Boolean>()
    val reportingAvailableLiveData = MutableLiveData<Boolean>()
    val projectMessageLiveData = MutableLiveData<Boolean>()
    val wrongIdentityLiveData = MutableLiveData<String>()
    val shareProfileLiveData = MutableLiveData<ShowShareFreelancerProfileViewState>()
    val emailErrorLiveData = MutableLiveData<String>()
    val customerLiveData = MutableLiveData<Customer>()

    /**
     * Attachments already uploaded and waiting to go out with the next sendMessage call.
     */
    private val attachments = ArrayList<AttachmentViewState>()

    /**
     * The NEXT_PAGE link from the last page response; null means there are no older pages, or that
     * a reload is starting.
     */
    private var nextPageLink: ResourceLink? = null
    /**
     * Set only when a page request is actually launched and cleared after its response, so
     * overlapping page loads are ignored.
     */
    private var isLoadingPage: Boolean = false

    /**
     * Holds the last content passed to a valid sendMessage call; nothing in this class clears it.
     */
    var draftContent = ""
        private set

    /**
     * Ordered newest-first: sent and realtime messages are inserted at index 0, and older pages
     * are appended.
     */
    private val messages = ArrayList<AbstractConversationMessage>()

    /**
     * Declined-project messages with one of these answers do not get a share-profile prompt in
     * updateMessageViews.
     */
    private val declineProjectReasons: Array<DeclineProjectReason> = arrayOf(DeclineProjectReason.SPAM, DeclineProjectReason.NO_LONGER_RELEVANT)

    /**
     * Kept so onCleared can detach the observeForever registration.
     */
    private var messageLinkObserver: Observer<ConversationMessageLink>? = null

    fun hasNextPageLink(): Boolean {
        return nextPageLink != null
    }

    // region Conversation
    val currencyCode: String? get() = customer?.currencyCode

    /**
     * Resets the message and attachment LiveData to empty lists without clearing the private
     * messages or attachments lists. Reporting is offered only when the conversation carries a
     * user-report link.
     */
    fun setConversation(conversation: Conversation) {
        this.conversation = conversation

        // A non-null value here is what lets the realtime observer start loading messages for this
        // conversation.
        messagesLiveData.value = ArrayList()
        attachmentsLiveData.value = ArrayList()
        reportingAvailableLiveData.value = conversation.getLinkUserReport() != null
    }

    /**
     * Matches by exact SELF href string, so the same resource under a differently written URL is
     * not treated as current.
     */
    private fun isCurrentConversationLink(link: ResourceLink): Boolean {
        val currentHref = conversation._links[ResourceLinks.SELF].href
        val receivedHref = link.href
        return currentHref == receivedHref
    }

    /**
     * The branches are checked in order, so a response that carries the wrong-identity error code
     * never reaches the 403 branch, even if its status is 403.
     */
    fun loadConversation(conversationLink: ResourceLink, identity: String?) {
        viewModelScope.launch(dispatcher) {
            val response = conversationRepository.getConversation(conversationLink)
            if (response.isSuccessStatus) {
                conversationLiveData.value = response.data
            } else if (Failure(response).containsError(ErrorCodes.WRONG_IDENTITY_ERROR)) {
                // With a null identity this branch emits nothing, and the error is not reported
                // anywhere else.
                identity?.let {
                    wrongIdentityLiveData.value = it
                }
            } else if (Failure(response).statusCode == 403) {
                // Builds a forbidden message that includes the signed-in user's email, so the user
                // can see which account was refused.
                val message = context.getString(
                    ResourceConstants.conversationForbiddenMessage,
                    appSessionManager.user.email
                )
                emailErrorLiveData.value = message
            } else {
                val failure = Failure(response)
                failure.withCustomErrorMessage(ResourceConstants.loadMessagesError)
                // Goes to the inherited failure LiveData, not failureLiveData.
                this@MessagesViewModel.failure.value = failure
            }
        }
    }

    /**
     * The confirmation is emitted at once, before the status request completes and whatever its
     * result.
     */
    fun archiveConversation() {
        applyConversationStatus(ConversationStatus.ARCHIVED)
        val resource = context.getString(ResourceConstants.conversationArchivedMessage)
        infoMessageLiveData.value = resource
    }

    fun unarchiveConversation() {
        applyConversationStatus(ConversationStatus.ACTIVE)
        val resource = context.getString(ResourceConstants.conversationUnarchivedMessage)
        warningLiveData.value = resource
    }

    /**
     * Both statuses are sent to the archived link, and the response is ignored. Either link
     * missing makes the non-null assertion throw inside the coroutine.
     */
    private fun applyConversationStatus(status: ConversationStatus) {

        viewModelScope.launch(dispatcher) {
            conversationRepository.applyStatusConversation(
                conversation.getLinkConversationArchived()!!,
                ConversationStatusRequest(status)
            )
            // Posts the conversation's own link to the realtime service after the status change.
            realtimeMessagingService.postConversationLink(conversation.getLinkSelf()!!)
        }
    }
    //endregion

    //region Reporting
    fun checkIfReportingIsAvailable(customer: Customer) {
        // The customer argument supplies only the company; the link used for the shown-once check
        // comes from the conversation's customer member.
        viewModelScope.launch(dispatcher) {
            val customerLink =
                conversation.members.getCustomer()?.links?.findResource(ResourceLinks.CUSTOMER)
            customerLink?.let { link ->
                showReportingPromptIfNeeded(link, customer.company)
            }
        }
    }

    /**
     * Shows the prompt at most once per customer href: the href is saved right after the prompt is
     * raised, and later calls find it in storage.
     */
    private fun showReportingPromptIfNeeded(
        link: ResourceLink,
        company: CustomerCompany?
    ) {
        // Without company data, nothing is shown and nothing is recorded.
        company?.let {
            if (!company.hasCompletedMission && !storageService.getCustomersWithWarningShown()!!.contains(
                    link.href
                )
            ) {
                reportingPromptLiveData.value = true
                storageService.addCustomerWithWarningShown(link.href)
            }
        }
    }
    //endregion

    //region Send message
    fun sendMessage(content: String): Boolean {

        // Returns synchronously, so true means only that a send was launched; success or failure
        // arrives later through messageSentLiveData or failureLiveData.
        if (!isValidMessage(content)) {
            return false
        }

        draftContent = content

        viewModelScope.launch(dispatcher) {
            val response = messageRepository.sendMessage(
                conversation.getLinkMessages()!!, content, buildAttachmentRequests()
            )

            if (response.isSuccessStatus) {

                // Attachments are cleared only on success, so after a failed send they stay
                // attached for a retry.
                clearAttachments()

                val createdMessage = response.data!!
                // Inserted locally at the front instead of reloading the page.
                addMessage(createdMessage)
                messageSentLiveData.value = true
            } else {
                val failure = Failure(response)
                failure.withCustomErrorMessage(ResourceConstants.sendMessageError)
                failureLiveData.value = failure
            }
        }

        return true
    }

    private fun addMessage(newMessage: AbstractConversationMessage) {
        // Index 0 keeps the newest message first, matching the page order.
        messages.add(0, newMessage)
        messagesLiveData.value = messages

        // Any of the project or business-proposal message types raises projectMessageLiveData;
        // other types leave it unchanged.
        if (newMessage is ProjectConversationMessage
            || newMessage is MaltPlusProjectConversationMessage
            || newMessage is BusinessProposalConversationMessage
        ) {
            projectMessageLiveData.value = true
        }
    }

    private fun isValidMessage(content: String): Boolean {
        // Whitespace-only text counts as empty: "  " with no attachments gives false, and "  "
        // with one uploaded attachment gives true.
        return !content.trim().isNullOrEmpty() || hasAttachments()
    }

    /**
     * Each realtime message that is loaded and found new also calls this.
     */
    fun markConversationAsRead() {

        viewModelScope.launch(dispatcher) {
            conversationRepository.markConversationAsRead(conversation.getLinkConversationRead()!!)
            // The conversation link is posted on the main looper 500 ms after the read request
            // returns, instead of right away.
            Handler(Looper.getMainLooper()).postDelayed({
                realtimeMessagingService.postConversationLink(conversation.getLinkSelf()!!)
            }, 500)
        }
    }

    //endregion

    //region Messages

    fun loadPageMessages(reload: Boolean = true) {

        // Quietly does nothing before setConversation, so screen callbacks may call this early.
        if (!::conversation.isInitialized) return

        // A reload is refused only while a page is loading. A next-page request is also refused
        // when no NEXT_PAGE link is known.
        if (isLoadingPage || !reload && !hasNextPageLink()) {
            return
        }

        val link: ResourceLink? =
            if (reload) {
                // A reload always starts from the conversation's first messages page and drops any
                // pagination position.
                nextPageLink = null
                conversation.getLinkMessages()
            } else {
                nextPageLink
            }

        if (link != null) {
            // If no link could be found, the flag stays false and the coroutine below does
            // nothing.
            isLoadingPage = true
        }

        viewModelScope.launch(dispatcher) {
            if (link != null) {
                val response = messageRepository.getPageMessages(link!!)

                if (response.isSuccessStatus) {
                    val responseData = response.data!!
                    // Replaced on every successful page, so reaching the last page sets it to null
                    // and hasNextPageLink becomes false.
                    nextPageLink = responseData.links.findResource(ResourceLinks.NEXT_PAGE)
                    if (reload) {
                        // A suspend call in the same coroutine, so customer is updated before the
                        // reporting check below uses it.
                        loadCustomer()
                        responseData.content?.let { responseContents ->
                            messages.clear()
                            // A reload replaces the whole list; a response without content leaves
                            // the old messages as they were.
                            messages.addAll(responseContents.toList())
                            messagesLiveData.value = messages
                        }

                        // The reporting prompt is considered only when the reloaded messages do
                        // not satisfy containsAlmostOneRepatriationMessage.
                        if (!messages.containsAlmostOneRepatriationMessage()) {
                            customer?.let {
                                checkIfReportingIsAvailable(it)
                            }
                        }
                    } else {
                        // Later pages hold older messages, so they are appended to the end of the
                        // newest-first list.
                        responseData.content?.let { responseContents ->
                            messages.addAll(responseContents)
                            messagesLiveData.value = messages
                        }
                    }
                } else {
                    val failure = Failure(response)
                    failure.withCustomErrorMessage(ResourceConstants.loadMessagesError)
                    this@MessagesViewModel.failure.value = failure
                }
                // Cleared after both success and failure, so a failed page can be requested again.
                isLoadingPage = false
            }
        }
    }

    /**
     * Runs in the caller's coroutine. On a failed request the previous customer value and
     * customerLiveData are kept.
     */
    suspend fun loadCustomer() {
        val customerLink = conversation.members.getCustomer()?.links?.findResource(ResourceLinks.CUSTOMER)
        customerLink?.let { link ->
            val response = customerRepository.getCustomer(link)
            if (response.isSuccessStatus) {
                customer = response.data
                customerLiveData.value = customer!!
            }
        }
    }

    /**
     * Fetches only the first messages page and merges in what is not already shown, without
     * changing the pagination state.
     */
    fun retrieveNewMessages() {
        if (!::conversation.isInitialized) return

        val link = conversation.getLinkMessages()

        viewModelScope.launch(dispatcher) {
            // Throws inside the coroutine if the conversation has no messages link.
            val response = messageRepository.getPageMessages(link!!)

            if (response.isSuccessStatus) {

                response.data!!.content?.let { responseContents ->
                    var i = responseContents.size - 1
                    while (i >= 0) {
                        val message = responseContents[i]
                        if (!isDuplicateMessage(message)) {
                            messages.add(0, message)
                            messagesLiveData.value = messages
                        }
                        i--
                    }
                }
            } else {
                val failure = Failure(response)
                failure.withCustomErrorMessage(ResourceConstants.loadMessagesError)
                this@MessagesViewModel.failure.value = failure
            }
        }
    }

    /**
     * Compares SELF hrefs against the LiveData value, which is the same list as messages. If the
     * LiveData has no value yet, nothing counts as a duplicate.
     */
    private fun isDuplicateMessage(message: AbstractConversationMessage): Boolean {
        val messageHref = message._links[ResourceLinks.SELF].href
        val duplicates = messagesLiveData.value?.filter { it.links[ResourceLinks.SELF].href == messageHref }
        return duplicates != null && duplicates.size > 0
    }
    //endregion

    //region Attachments
    fun addAttachment(file: File) {

        // The loading flag is raised before the upload, and the success path below lowers it only
        // after a SELF link is found.
        attachmentLoadingLiveData.value = true

        val mediaType = "multipart/form-data".toMediaType()
        val requestBody = file.asRequestBody(mediaType)
        // The multipart part is named "file" and carries the local file name.
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)

        viewModelScope.launch(dispatcher) {
            val response = messageRepository.uploadAttachment(body)

            if (response.isSuccessStatus) {
                // The server's SELF link becomes the reference that sendMessage passes back
                // through buildAttachmentRequests.
                val selfLink = response.data!!.links.findResource(ResourceLinks.SELF)
                if (selfLink != null) {
                    attachments.add(
                        AttachmentViewState(
                            AttachmentRequest(file.name, ResourceReference(selfLink.href)),
                            file.path
                        )
                    )

                    // The same backing list is posted, so later removals also show up in this
                    // value.
                    attachmentsLiveData.value = attachments
                    attachmentLoadingLiveData.value = false
                }
            } else {
                attachmentLoadingLiveData.value = false
                val failure = Failure(response)
                failure.withCustomErrorMessage(ResourceConstants.attachmentUploadError)
                this@MessagesViewModel.failure.value = failure
            }
        }
    }

    /**
     * Also used by isValidMessage, which lets a message with no text be sent when it has
     * attachments.
     */
    fun hasAttachments(): Boolean {
        return attachments.size > 0
    }

    /**
     * Keeps the upload order of the attachments.
     */
    fun buildAttachmentRequests(): Array<AttachmentRequest> {
        return attachments.map { it.attachmentRequest }.toTypedArray()
    }

    fun clearAttachments() {
        attachments.clear()
        attachmentsLiveData.value = attachments
    }

    /**
     * The index must lie in 0 until the attachment count; removeAt throws otherwise.
     */
    fun removeAttachment(index: Int) {
        attachments.removeAt(index)
        attachmentsLiveData.value = attachments
    }

    /**
     * Asks for a web view file for the attachment and emits its authenticated external URL.
     */
    fun loadAttachment(attachment: AttachmentResource) {

        viewModelScope.launch(dispatcher) {
            val response = webviewRepository.getWebviewFileFromAttachment(attachment)
            if (response.isSuccessStatus) {
                val url = response.data!!.links.findResource(ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL)
                // If the response has no such link, the FileResource is emitted with a null href.
                fileLiveData.value = FileResource(attachment.name, url?.href)
            } else {
                failure.value = Failure(response)
            }
        }
    }
    //endregion

    //region Realtime messaging
    fun observeNewMessages() {

        // Events are ignored until setConversation has given messagesLiveData a value, and events
        // for other conversations are ignored too.
        val observer = Observer<ConversationMessageLink> { conversationMessageLink ->
            if (messagesLiveData.value != null) {
                if (isCurrentConversationLink(conversationMessageLink.conversationResourceLink)) {
                    loadSingleMessage(conversationMessageLink.messageResourceLink)
                    // The service is told to post an empty message only after a matching link has
                    // been handled.
                    realtimeMessagingService.postEmptyMessage()
                }
            }
        }
        // Only the latest observer is stored, so onCleared removes the one from the most recent
        // call.
        messageLinkObserver = observer
        // observeForever is not tied to a lifecycle; the removal in onCleared is what detaches it.
        realtimeMessagingService.messageLink.observeForever(observer)
    }

    override fun onCleared() {
        messageLinkObserver?.let { realtimeMessagingService.messageLink.removeObserver(it) }
        super.onCleared()
    }

    /**
     * Loads the message named by a realtime event.
     */
    private fun loadSingleMessage(messageResourceLink: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val response = messageRepository.getConversationMessage(messageResourceLink)
            if (response.isSuccessStatus) {
                // The duplicate check stops the same event, or a message already sent locally,
                // from being shown twice.
                if (!isDuplicateMessage(response.data!!)) {
                    addMessage(response.data!!)
                    // Marking as read happens only for messages that were actually new.
                    markConversationAsRead()
                }
            } else {
                val failure = Failure(response)
                failure.withCustomErrorMessage(ResourceConstants.loadMessagesError)
                this@MessagesViewModel.failure.value = failure
            }
        }
    }
    //endregion

    //region Date headers
    fun updateDateHeaders(
        context: Context,
        listMessages: List<ConversationMessageView>
    ) {

        // Holds the day keys, other than today, whose header has already been shown.
        val visibleDates = LinkedHashSet<String>()
        // The day key uses the default locale and time zone, so two messages fall on the same day
        // when they share the same ddMMyyyy string.
        val df = SimpleDateFormat("ddMMyyyy")
        val dateToday = df.format(Date())
        var todayDateVisible = false

        // Today's key never enters visibleDates, so every message from today takes the first
        // branch and is judged by the time gap instead. For example, at 10:00, 10:10 and 11:00
        // today, the first shows the today label with its time, the second is hidden because 600 s
        // is under the window, and the third shows a relative date because it is 3000 s after the
        // previous one.
        for (i in listMessages.indices) {
            val currentMessage = listMessages[i]
            val previousMessage = if (i - 1 >= 0) listMessages[i - 1] else null

            val dateCreation = currentMessage.dateCreation
            val messageDate = df.format(dateCreation)

            if (!visibleDates.contains(messageDate)) {

                // The today label plus time is used only for the first message of today; later
                // ones from today get the relative-date text.
                val txtDate: String = if (dateToday == messageDate && !todayDateVisible) {
                    context.getString(ResourceConstants.todayLabel) + " " + context.getString(ResourceConstants.timeSeparatorLabel) + " " + dateCreation.formatTime()
                } else {
                    dateCreation.formatRelativeDate(context, Date())
                }

                currentMessage.txtDateCreation = txtDate

                if (messageDate != dateToday) {
                    visibleDates.add(messageDate)
                } else {
                    todayDateVisible = true
                }

                // Shown by default, then hidden again below if the previous message from today is
                // within the window.
                currentMessage.setDateVisibility(true)
                if (previousMessage != null) {
                    if (dateToday == messageDate) {
                        val timeBetween =
                            timeBetweenMessages(currentMessage.message, previousMessage.message)
                        if (timeBetween < GROUPING_WINDOW_SECONDS) {
                            currentMessage.setDateVisibility(false)
                        }
                    }
                }
            } else {
                // A day already shown gets no further header, so each past day shows one header,
                // on the first of its messages in list order.
                currentMessage.setDateVisibility(false)
            }
        }
    }

    /**
     * Returns the absolute gap in whole seconds, truncated: a gap of 1,799,999 ms gives 1799,
     * which is under the 1800 window.
     */
    private fun timeBetweenMessages(
        message: AbstractConversationMessage,
        previousMessage: AbstractConversationMessage
    ): Long {
        val secondTimestamp = message.creationDate.time
        val firstTimestamp = previousMessage.creationDate.time
        var time = (secondTimestamp - firstTimestamp) / 1000
        if (time < 0) {
            time *= -1
        }

        return time
    }
    //endregion

    //region Message grouping
    fun groupConsecutiveMessages(
        currentMessage: ConversationMessageView,
        previousMessage: ConversationMessageView?,
        nextMessage: ConversationMessageView?,
        groupNumber: Int
    ): Int {
        // Condition 1 is a same-sender, within-window link to the previous view; condition 2 is
        // the same kind of link to the next view.
        var groupingCondition1 = false
        var groupingCondition2 = false

        // Only regular message views can group; any other view type breaks a run.
        if (currentMessage is RegularMessageView && previousMessage is RegularMessageView) {
            val messageIdentity = currentMessage.message.senderUserIdentity
            val previousMessageIdentity = previousMessage.message.senderUserIdentity

            groupingCondition1 = (messageIdentity == previousMessageIdentity
                    && timeBetweenMessages(
                currentMessage.message,
                previousMessage.message
            ) < GROUPING_WINDOW_SECONDS)
        }

        if (currentMessage is RegularMessageView && nextMessage is RegularMessageView) {
            val messageIdentity = currentMessage.message.senderUserIdentity
            val nextMessageIdentity = nextMessage.message.senderUserIdentity

            groupingCondition2 = (messageIdentity == nextMessageIdentity
                    && timeBetweenMessages(
                currentMessage.message,
                nextMessage.message
            ) < GROUPING_WINDOW_SECONDS)
        }

        // The number is advanced only when the current view does not link to the next one, so
        // every view in a run gets the same group number.
        var groupNumber: Int = groupNumber
        if (groupingCondition1) {
            (currentMessage as RegularMessageView).groupNumber = groupNumber
            currentMessage.canBeGrouped = true
            (previousMessage as RegularMessageView).groupNumber = groupNumber
            previousMessage.canBeGrouped = true
        }

        if (groupingCondition2) {
            (currentMessage as RegularMessageView).groupNumber = groupNumber
            currentMessage.canBeGrouped = true
            (nextMessage as RegularMessageView).groupNumber = groupNumber
            nextMessage.canBeGrouped = true
        } else {
            // Worked case, starting at 1: for same-sender views A, B, C each within the window, A
            // and B link forward and keep 1, and C has no next link, so the count moves to 2.
            groupNumber += 1
        }

        // The caller feeds this back in for the next index.
        return groupNumber
    }

    /**
     * Group numbers and flags are reset first, so calling this again after the list changes starts
     * from a clean state.
     */
    fun updateMessageGrouping(listMessages: List<ConversationMessageView>) {

        for (item in listMessages) {
            if (item is RegularMessageView) {
                item.groupNumber = 0
                item.canBeGrouped = false
            }
        }

        // Numbering starts at 1, and 0 stays the reset value for views that are not grouped.
        var groupNumber = 1
        for (i in listMessages.indices) {
            val currentMessage = listMessages[i]
            val nextMessage =
                if (i + 1 <= listMessages.size - 1) listMessages[i + 1] else null
            val previousMessage = if (i - 1 >= 0) listMessages[i - 1] else null
            groupNumber =
                    groupConsecutiveMessages(
                        currentMessage,
                        previousMessage,
                        nextMessage,
                        groupNumber
                    )
        }

        // canBeGrouped is only ever set on pairs, so each collected group has at least two
        // members.
        val listDistinctGroupID = LinkedHashSet<Int>()
        for (item in listMessages) {
            if (item is RegularMessageView) {

                // Every regular view first gets the grouped background; grouped ones are restyled
                // below.
                item.applyGroupedBackground()

                if (item.canBeGrouped) {
                    listDistinctGroupID.add(item.groupNumber)
                }
            }
        }

        // Within each group, in list order, the first view gets the bubble style, the last the
        // tight style and any between the selected style. A group of A, B, C becomes bubble,
        // selected, tight.
        for (groupID in listDistinctGroupID) {
            val groupItems = ArrayList<RegularMessageView>()
            for (item in listMessages) {
                if (item is RegularMessageView) {
                    if (item.canBeGrouped && item.groupNumber == groupID) {
                        groupItems.add(item)
                    }
                }
            }

            for (i in groupItems.indices) {
                val item = groupItems[i]

                when {
                    i == 0 -> item.applyBubbleBackground()
                    i == groupItems.size - 1 -> item.applyTightBackground()
                    else -> item.applySelectedBackground()
                }
            }
        }
    }

    /**
     * Old share-profile views are dropped first, so at most one is re-added each call.
     */
    fun updateMessageViews(layoutMessages: LinearLayout) {

        val shareProfileViews = layoutMessages.children.toList().filterIsInstance<ShareProfileMessageView>()
        for (shareProfileView in shareProfileViews){
            layoutMessages.removeView(shareProfileView)
        }

        // Only message views are taken out and re-added in reverse order. Other child views stay
        // in place, ahead of the re-added messages.
        val messageViews: MutableList<View> = mutableListOf()
        val views = layoutMessages.children.toList().filterIsInstance<ConversationMessageView>()
        for (messageView in views) {
            layoutMessages.removeView(messageView)
            messageViews.add(messageView)
        }

        for (messageView in messageViews.reversed()) {

            if (messageView is ConversationMessageView) {
                layoutMessages.addView(messageView)
                // The share-profile view is added straight after the declined message it belongs
                // to.
                if (messageView.message is ProjectDeclinedByFreelancerMessage) {
                    val customerMessage =
                        messageView.message as ProjectDeclinedByFreelancerMessage
                    // A decline with one of the excluded reasons gets no share-profile prompt.
                    val hasDeclineReason = declineProjectReasons.contains(customerMessage.projectAnswer)
                    if (!hasDeclineReason) {
                        // Only the first qualifying declined message in the new order gets a
                        // prompt.
                        val hasShareProfileView =
                            layoutMessages.children.any { it is ShareProfileMessageView }
                        if (!hasShareProfileView) {

                            // The prompt is dated five seconds after the declined message.
                            layoutMessages.addView(
                                ShareProfileMessageView(
                                    context,
                                    messageView.message.creationDate.addSeconds(5)
                                ) {

                                    // When the view invokes this callback, the conversation and
                                    // the declined project's id are emitted so the screen can
                                    // offer the share flow.
                                    val customerProjectMessage = messageView.message as ProjectDeclinedByFreelancerMessage
                                    shareProfileLiveData.value =
                                        ShowShareFreelancerProfileViewState(
                                            conversation,
                                            customerProjectMessage.projectId ?: ""
                                        )
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Orders views by creation time, oldest first; equal times compare as 0.
     */
    private fun compareMessageViewsByDate(messageView1: View, messageView2: View): Int {
        val messageViewRegular1 = messageView1 as ConversationMessageView
        val messageViewRegular2 = messageView2 as ConversationMessageView

        val date1 = messageViewRegular1.dateCreation.time
        val date2 = messageViewRegular2.dateCreation.time

        // Compares the long values directly rather than subtracting them, so no int overflow can
        // occur in the result.
        return if (date1 > date2) {
            1
        } else if (date1 < date2) {
            -1
        } else {
            0
        }
    }

    /**
     * Sorts the layout's message views by creation date and appends them again in that order,
     * after any other children.
     */
    fun reorderMessageViews(layoutMessages: LinearLayout) {
        val messageViews: MutableList<View> = mutableListOf()
        // The comparator runs on all children before the filter and casts each one to
        // ConversationMessageView.
        val views = layoutMessages.children.sortedWith { messageView1, messageView2 ->
            compareMessageViewsByDate(messageView1, messageView2)
        }.toList().filterIsInstance<ConversationMessageView>()

        for (messageView in views) {
            layoutMessages.removeView(messageView)
            messageViews.add(messageView)
        }

        // Views are re-added in the sorted order, so the oldest message ends up first in the
        // layout.
        messageViews.let { messageViewsList ->
            for (messageView in messageViewsList) {
                if (messageView is ConversationMessageView) {
                    layoutMessages.addView(messageView)
                }
            }
        }
    }
    //endregion

    data class AttachmentViewState(val attachmentRequest: AttachmentRequest, val localPath: String)

    /**
     * Carries the conversation together with the project id for the share-profile flow.
     */
    data class ShowShareFreelancerProfileViewState(val conversation: Conversation, val projectId: String)
}
