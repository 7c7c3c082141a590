package com.calvomex.features.messaging.dortelor

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import clientoffer.ClientOfferRepository
import com.calvomex.api.models.*
import com.calvomex.api.models.ClientProjectOffer.PartiallyVisibleReasons
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.common.FileResource
import com.calvomex.app.core.data.models.extensions.common.*
import com.calvomex.app.core.data.models.extensions.conversations.*
import app.messaging.ConversationRepository
import app.currency.CurrencyFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.realtime.RealtimeMessagingService
import requests.ConversationStatusRequest
import com.calvomex.app.R
import session.AppSessionManager
import timber.log.Timber
import app.analytics.TrackingService
import app.analytics.TrackingService.OpportunityProperty
import app.analytics.TrackingService.TrackingEvent
import common.ui.base.ErrorHandlingViewModel
import app.webview.WebviewRepository

class ClientOfferViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val realtimeMessagingService: RealtimeMessagingService,
    private val conversationRepository: ConversationRepository,
    private val clientOfferRepository: ClientOfferRepository,
    private val webviewRepository: WebviewRepository,
    private val trackingService: TrackingService,
    private val appSessionManager: AppSessionManager
) : ErrorHandlingViewModel() {

    enum class ActionMode {
        NEW_OFFER,
        RETRY,
        ARCHIVE,
        SHOW_CONVERSATION,
        NO_BUTTON
    }

    val offerLiveData = MutableLiveData<ClientProjectOffer>()
    val actionsLiveData = MutableLiveData<ActionsViewState>()
    val messagesLiveData = MutableLiveData<MessagesViewState>()
    val footerLiveData = MutableLiveData<FooterMessageViewState>()
    val partiallyVisibleActionsLiveData = MutableLiveData<PartiallyVisibleActionsViewState>()
    val toastLiveData = MutableLiveData<String>()
    val fileLiveData = MutableLiveData<FileResource>()
    val showHintLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String>()

    /**
     * Set only by initClientOffer and loadOffer. Reading it before initClientOffer throws
     * UninitializedPropertyAccessException, so callers that may run earlier check hasClientOffer
     * first.
     */
    private lateinit var clientProjectOffer: ClientProjectOffer
    private var initialized = false
    private var actionsLocked = false
    private var isPendingReload = false

    val isPendingReloadState: Boolean
        get() = isPendingReload

    val conversationLink: ResourceLink
        get() = clientProjectOffer.getLinkClientOfferConversation()!!

    private fun updateFooter(forceArchived: Boolean = false) {
        val offer = clientProjectOffer
        val status = if (forceArchived) ConversationStatus.ARCHIVED else offer.status
        // Order matters: hidden offer statuses win even when the conversation is archived. The
        // improvement prompt applies only while awaiting an answer.
        val state = when {
            hiddenOfferStatuses.contains(offer.offerStatus) -> FooterMessageViewState(offer)
            offer.offerStatus == ClientProjectOffer.OfferStatus.AWAITING_ANSWER
                    && offer.hasImprovementSuggestedMessages() ->
                FooterMessageViewState(offer, requireImprovement = true)
            status == ConversationStatus.ARCHIVED -> FooterMessageViewState(offer, showArchived = true)
            else -> FooterMessageViewState(offer, showFooter = false)
        }
        footerLiveData.value = state
    }

    fun updateMessages() {
        val offer = clientProjectOffer
        messagesLiveData.value = MessagesViewState(
            offer.messages,
            offer.partiallyVisible,
            offer.offerStatus == ClientProjectOffer.OfferStatus.APPLICATION_DONE
        )
        updateFooter()
    }

    fun updatePartiallyVisibleActions() {
        val offer = clientProjectOffer
        // The charter link is used when signing the charter is the only missing item; otherwise
        // the profile edit link is used.
        val link = if (offer.hasOnlyChartToSign())
            this.clientProjectOffer.links[ResourceLinks.WEB_VIEW_FREELANCER_CHARTER]
        else
            offer.links[ResourceLinks.WEB_VIEW_FREELANCER_PROFILE_EDIT]

        partiallyVisibleActionsLiveData.value = PartiallyVisibleActionsViewState(
            offer.partiallyVisible,
            partiallyVisibleReasons,
            offer.partiallyVisibleReasons,
            link
        )
    }

    fun hasCurrencyMismatch() =
        appSessionManager.profile.currencyCode != clientProjectOffer.currencyCode

    fun initClientOffer(clientProjectOffer: ClientProjectOffer) {
        this.clientProjectOffer = clientProjectOffer
        // Each call replaces the offer, but the read-brief event is tracked only once per
        // ViewModel instance.
        if (!initialized) {
            initialized = true
            viewModelScope.launch(dispatcher) {
                val metadata = mutableMapOf<String, String>().apply {
                    // With no projectId the event is still sent, just with empty metadata.
                    this@ClientOfferViewModel.clientProjectOffer.projectId?.let {
                        put(OpportunityProperty.OPPORTUNITY_ID.value, it)
                    }
                }
                trackingService.trackEvent(TrackingEvent.FREELANCER_READ_BRIEF, metadata)
            }
        }
    }

    val hasClientOffer: Boolean
        get() = ::clientProjectOffer.isInitialized

    val currentOffer: ClientProjectOffer
        get() = clientProjectOffer

    fun loadAttachment(attachment: AttachmentResource) {
        viewModelScope.launch(dispatcher) {
            val result = webviewRepository.getWebviewFileFromAttachment(attachment)
            if (result.isSuccessStatus) {
                // A missing authenticated URL still emits a FileResource, with a null href.
                val downloadUrlLink = (result.data as WebView).links.findResource(
                    ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL
                )
                fileLiveData.value = FileResource(attachment.name, downloadUrlLink?.href)
            } else {
                failure.value = Failure(result)
            }
        }
    }

    fun loadOffer(
        link: ResourceLink? = null,
        updateActions: Boolean = false
    ) {
        // With no explicit link this reloads the current offer's self link, so the offer must
        // already be set.
        val linkToUse = link ?: clientProjectOffer.getLinkClientOfferSelf()
        viewModelScope.launch(dispatcher) {
            val result = clientOfferRepository.getOffer(linkToUse)
            if (result.isSuccessStatus) {
                clientProjectOffer = result.data as ClientProjectOffer
                offerLiveData.value = clientProjectOffer
                if (updateActions) {
                    updateHintState()
                }
            } else {
                // A 404 shows a dedicated not-found message that includes the user's email; other
                // errors go to the shared failure handling.
                if (Failure(result).statusCode == 404) {
                    errorLiveData.value = context.getString(
                        R.string.client_offer_not_found,
                        appSessionManager.user.email
                    )
                } else {
                    failure.value = Failure(result)
                }
            }
        }
    }

    private fun refreshActions() {
        // Once the application is done, realtime updates no longer trigger a reload.
        if (clientProjectOffer.offerStatus != ClientProjectOffer.OfferStatus.APPLICATION_DONE) {
            loadOffer()
        }
    }

    fun markAsRead() {
        viewModelScope.launch(dispatcher) {
            conversationRepository.markConversationAsRead(clientProjectOffer.getLinkClientOfferRead()!!)
            // This checks the read flag of the offer as held before the request. The realtime post
            // runs on the main looper 500 ms later, and only for offers that were unread.
            if (!clientProjectOffer.read) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    realtimeMessagingService.postClientOffer(clientProjectOffer.getLinkClientOfferSelf()!!)
                }, 500)
            }
        }
    }

    /**
     * Only the href is compared, so any link to this offer's self resource triggers a refresh. The
     * guard covers updates that arrive before initClientOffer.
     */
    private val offerUpdateObserver = Observer<ResourceLink> { link ->
        if (hasClientOffer && link.href == this.clientProjectOffer.getLinkClientOfferSelf()?.href) {
            refreshActions()
        }
    }

    fun observeOfferUpdates() {
        // observeForever is not tied to a lifecycle; onCleared removes the same observer instance.
        realtimeMessagingService.updatedClientOffer.observeForever(offerUpdateObserver)
    }

    private fun updateHintState() {
        val o = clientProjectOffer
        // The hint shows only while awaiting an answer, with no moderated messages and a fully
        // visible offer.
        showHintLiveData.value =
            (o.offerStatus == ClientProjectOffer.OfferStatus.AWAITING_ANSWER &&
                    !o.hasModeratedMessages() &&
                    !o.partiallyVisible)
    }

    public override fun onCleared() {
        realtimeMessagingService.updatedClientOffer.removeObserver(offerUpdateObserver)
        super.onCleared()
    }

    fun archiveOffer() {
        Timber.i("Archive client offer ${clientProjectOffer.getLinkClientOfferSelf()?.href}")

        // The UI switches to archived, with no buttons and a toast, before the request is sent.
        // forceArchived is needed because the local offer status is not yet ARCHIVED.
        updateFooter(forceArchived = true)
        actionsLiveData.value = ActionsViewState(ActionMode.NO_BUTTON)
        toastLiveData.value = context.getString(R.string.client_offer_archived)

        viewModelScope.launch(dispatcher) {
            conversationRepository.applyStatusConversation(
                clientProjectOffer.getLinkClientOfferArchived()!!,
                ConversationStatusRequest(ConversationStatus.ARCHIVED)
            )
        }
    }

    fun declineOfferAfterModeration() {
        Timber.i("Decline on client offer ${clientProjectOffer.getLinkClientOfferSelf()?.href}")
        viewModelScope.launch(dispatcher) {
            val linkOfferRefusal = clientProjectOffer.getLinkClientOfferRefusal()
            val result = clientOfferRepository.declineOffer(
                linkOfferRefusal,
                ClientProjectOfferRefusalReason.DECLINED_AFTER_MODERATION
            )
            if (result.isSuccessStatus) {
                loadOffer()
            } else {
                failure.value = Failure(result)
            }
        }
    }

    fun updateActions(isOfferInitialized: Boolean = false) {
        val offer = clientProjectOffer
        val status = offer.offerStatus
        var action: ActionMode

        // Branch order sets priority. SHOW_CONVERSATION beats the lock and archived state.
        // offerStatus and the conversation status are separate fields. A MALT_EXEC offer with
        // APPLICATION_DONE and no conversation link falls through to ARCHIVE.
        action = when {
            status == ClientProjectOffer.OfferStatus.APPLICATION_DONE
                    && clientProjectOffer.links.findResource(ResourceLinks.CONVERSATION) != null ->
                ActionMode.SHOW_CONVERSATION
            actionsLocked -> ActionMode.NO_BUTTON
            clientProjectOffer.status == ConversationStatus.ARCHIVED -> ActionMode.NO_BUTTON
            status == ClientProjectOffer.OfferStatus.AWAITING_ANSWER && !offer.hasModeratedMessages() ->
                ActionMode.NEW_OFFER
            status == ClientProjectOffer.OfferStatus.AWAITING_ANSWER && offer.hasModeratedMessages() ->
                ActionMode.RETRY
            (clientProjectOffer.status != ConversationStatus.ARCHIVED)
                    && (archivableOfferStatuses.contains(status)
                    || (clientProjectOffer.workflow == ClientProjectOfferWorkflow.MALT_EXEC
                    && status == ClientProjectOffer.OfferStatus.APPLICATION_DONE)) -> ActionMode.ARCHIVE
            else -> ActionMode.NO_BUTTON
        }

        // A partially visible offer never shows an action button, whatever the branch above chose.
        if (offer.partiallyVisible) {
            action = ActionMode.NO_BUTTON
        }

        actionsLiveData.value = ActionsViewState(action, isOfferInitialized)
    }

    /**
     * forceScrollToBottom carries updateActions' isOfferInitialized flag.
     */
    data class ActionsViewState(val actionMode: ActionMode, val forceScrollToBottom: Boolean = false)
    /**
     * The generated equals compares Array fields by reference, so states with equal message
     * contents are not equal.
     */
    data class MessagesViewState(val messages: Array<OfferMessage>,
                                 val isPartiallyVisible: Boolean,
                                 val withLastFreelancerMessageAccepted: Boolean)
    data class FooterMessageViewState(val clientProjectOffer: ClientProjectOffer,
                                      val showArchived: Boolean = false,
                                      val showFooter: Boolean = true,
                                      val requireImprovement: Boolean = false)
    data class PartiallyVisibleActionsViewState(
        val isPartiallyVisible: Boolean,
        val allReasons: Array<PartiallyVisibleReasons>,
        val reasonsOfPartiallyVisible: Array<PartiallyVisibleReasons>,
        val linkRedirection: ResourceLink
    )

    /**
     * An offer in any of these statuses always gets the default footer, whatever the conversation
     * status.
     */
    private val hiddenOfferStatuses = arrayListOf(
        ClientProjectOffer.OfferStatus.OFFER_CLOSED_FOR_APPLICATION,
        ClientProjectOffer.OfferStatus.APPLICATION_DONE,
        ClientProjectOffer.OfferStatus.OFFER_PAUSED,
        ClientProjectOffer.OfferStatus.MODERATION_PENDING,
        ClientProjectOffer.OfferStatus.APPLICATION_REJECTED)

    /**
     * Together with MALT_EXEC offers whose application is done, these statuses allow archiving a
     * non-archived conversation.
     */
    private val archivableOfferStatuses = arrayListOf(
        ClientProjectOffer.OfferStatus.OFFER_CLOSED_FOR_APPLICATION,
        ClientProjectOffer.OfferStatus.APPLICATION_REJECTED,
        ClientProjectOffer.OfferStatus.OFFER_PAUSED,
        ClientProjectOffer.OfferStatus.OFFER_REFUSED)

    /**
     * Passed as the full reason list next to the offer's own reasons, so the view can show every
     * reason against the missing ones.
     */
    private val partiallyVisibleReasons = arrayOf(
        PartiallyVisibleReasons.NOT_ENOUGH_TAGS,
        PartiallyVisibleReasons.NO_PROFILE_PICTURE,
        PartiallyVisibleReasons.NO_PROFILE_DESCRIPTION,
        PartiallyVisibleReasons.NO_EXPERIENCE_ADDED,
        PartiallyVisibleReasons.FREELANCER_CHARTER_NOT_SIGNED
    )

    /**
     * Formats using the offer's currency and the profile's currency, the same pair
     * hasCurrencyMismatch compares.
     */
    fun getFormattedCurrency(): String =
        CurrencyFormatter.buildCurrencyInfo(
            context,
            clientProjectOffer.currencyCode,
            appSessionManager.profile.currencyCode
        )
}
