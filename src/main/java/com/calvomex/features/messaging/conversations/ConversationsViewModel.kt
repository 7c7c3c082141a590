/*
 * Keeps a paged list of conversations in conversationsList and publishes it through the
 * conversations LiveData. loadPageConversation either resets and fetches the first page, using a
 * filter built from the selected statuses, or appends the page at nextPageLink, and isLoading
 * drops calls that overlap. After observeRealtimeEvents, realtime events from
 * RealtimeMessagingService either reload the first page or fetch one conversation. That
 * conversation is moved to the top if already listed, or else causes a reload. The empty-state
 * text and the first-client-offer check read the session's profile and user.
 */
package com.calvomex.features.messaging.conversations

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.AbstractConversation
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ConversationStatus
import com.calvomex.api.models.ConversationType
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.conversations.ConversationMessageLink
import com.calvomex.app.core.data.models.conversations.ConversationFilterType
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.conversations.getLinkSelf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.profile.api.ProfileApi
import app.realtime.RealtimeMessagingService
import app.messaging.ConversationRepository
import app.conversation.ConversationFilter
import com.calvomex.app.R
import app.util.pair.TitledValue
import session.AppSessionManager
import common.ui.base.ErrorHandlingViewModel

class ConversationsViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val realtimeMessagingService: RealtimeMessagingService,
    private val conversationRepository: ConversationRepository,
    private val freelancerProfileRepository: ProfileApi
) : ErrorHandlingViewModel() {

    /**
     * This is true while the last successful page carried a NEXT_PAGE link, and false from a
     * first-page reset until its response arrives.
     */
    val hasNextPage : Boolean
        get() = nextPageLink != null

    /**
     * The flag is set before launching and cleared after the result is handled, on both success
     * and failure. While it is true, page loads are dropped, not queued.
     */
    private var isLoading : Boolean = false

    private var nextPageLink: ResourceLink? = null

    val conversations = MutableLiveData<List<AbstractConversation>>()


    /**
     * conversations.value is always assigned this same instance, so observers receive the mutated
     * backing list.
     */
    private val conversationsList = ArrayList<AbstractConversation>()


    /**
     * Order matters: selectedFilters starts with filters[0], the active filter.
     */
    val filters = listOf( TitledValue(
                        context.getString(R.string.conversation_filters_actives),
                        ConversationFilterType.ACTIVATED),
                        TitledValue(context.getString(R.string.conversation_filters_archived),
                        ConversationFilterType.ARCHIVED)
    )

    /**
     * The setter is private, and updateSelectedFilters clears and refills this same list instance.
     */
    var selectedFilters: MutableList<TitledValue<ConversationFilterType>> = mutableListOf(filters[0])
        private set

    /**
     * This always reloads from the first page, even for an unchanged selection. If a load is
     * already running, the reload is dropped.
     */
    fun updateSelectedFilters(selectedFilters: List<TitledValue<ConversationFilterType>>) {
        this.selectedFilters.clear()
        this.selectedFilters.addAll(selectedFilters)
        loadPageConversation()
    }

    /**
     * Each selected filter maps to one status in selection order, so [ACTIVATED, ARCHIVED] gives
     * [ACTIVE, ARCHIVED]. An empty selection gives an empty array, which is still passed in the
     * first-page filter.
     */
    val selectedConversationStatuses : Array<ConversationStatus>
        get() {
            val statusList = mutableListOf<ConversationStatus>()

            for (filter in selectedFilters) {
                when(filter.value) {
                   ConversationFilterType.ACTIVATED -> statusList.add(ConversationStatus.ACTIVE)
                   ConversationFilterType.ARCHIVED -> statusList.add(ConversationStatus.ARCHIVED)

                }
            }

            return statusList.toTypedArray()
        }

    val emptyState: EmptyStateConversationsViewState
     get() {

        // Archive mode only when the active filter is off and the archived filter is on
        val archive = selectedFilters.none { it.value == ConversationFilterType.ACTIVATED }
                && selectedFilters.any { it.value == ConversationFilterType.ARCHIVED }
        // For example, [ARCHIVED] gives the archived title, while [ACTIVATED, ARCHIVED] or []
        // gives the default title.
        val title = if(archive)  context.getString(R.string.conversation_archived_empty_state_title) else context.getString(R.string.conversation_empty_state_title)
        // Both values read the same allAdvancedItemsCompleted flag, so the button shows exactly
        // when the incomplete-profile description is used.
        val shouldDisplayCTA = !appSessionManager.profile.completionCheckList.allAdvancedItemsCompleted
        val ctaTitle = if(appSessionManager.profile.completionCheckList.allAdvancedItemsCompleted) context.getString(R.string.conversation_empty_state_description) else context.getString(
            R.string.conversation_incomplete_profile_empty_state_description)

        return EmptyStateConversationsViewState(title , shouldDisplayCTA, ctaTitle)
    }
    data class EmptyStateConversationsViewState (val title : String,
                                                 val showProfileCompletionButton : Boolean,
                                                 val descriptionLabel : String)

    /**
     * This returns true only when the onboarding flag is not acknowledged and the user has active
     * client project offers. Each true result also launches a background profile clear and
     * re-fetch, which the returned value does not wait for.
     */
    fun mustShowFirstClientOfferPresentationBottomSheet() : Boolean {
        val mustShowFirstClientOfferPresentationBottomSheet = !appSessionManager.user.preferences.sourcingOpportunitiesOnboardingAcknowledged
                && appSessionManager.user.hasActiveClientProjectOffers

        if(mustShowFirstClientOfferPresentationBottomSheet) {
            viewModelScope.launch(dispatcher) {
                val clearProfileResult = freelancerProfileRepository.clearProfile()
                // getOwnProfile runs only after a successful clear, and its result is not used
                // here.
                if (clearProfileResult.isSuccessStatus) {
                    freelancerProfileRepository.getOwnProfile()
                }
            }
        }


        return mustShowFirstClientOfferPresentationBottomSheet
    }

    /**
     * Nothing happens until a first page has loaded. Conversations match only when both carry a
     * SELF link and those links are equal.
     */
    private fun insertConversation(c: Conversation) {
        conversations.value?.let { conversationsValue ->

            val isConversationContained = conversationsValue.any { it is Conversation
                        && it.links?.findResource(ResourceLinks.SELF) != null
                        && c.links?.findResource(ResourceLinks.SELF) != null
                        && it.getLinkSelf() == c.getLinkSelf()
            }

            // For example, [A, B, C] with an update for C becomes [C, A, B], and every entry
            // sharing C's self link is removed first.
            if(isConversationContained){
                //Remove conversation
                conversationsList.removeAll {
                    it is Conversation && it.getLinkSelf() == c.getLinkSelf()
                }

                conversationsList.add(0, c)

                conversations.value = conversationsList

            }
            else {
                // A conversation not yet in the list triggers a first-page reload instead of a
                // local insert.
                loadPageConversation()
            }
        }

    }


    /**
     * Every event is ignored until a first page has loaded.
     */
    private val messageLinkObserver = Observer<ConversationMessageLink> { conversationMessageLink ->
        conversations.value?.let {
                loadSingleConversation(conversationMessageLink.conversationResourceLink)
        }
    }

    /**
     * This uses the same gating as messageLinkObserver: the event is dropped until conversations
     * has a value.
     */
    private val conversationLinkObserver = Observer<ResourceLink> { resourceLink ->
        conversations.value?.let {

            loadSingleConversation(resourceLink)
        }
    }

    /**
     * A new conversation and a new or updated client offer reload the first page.
     */
    private val pageReloadObserver = Observer<ResourceLink> {
        conversations.value?.let {

            loadPageConversation()
        }
    }

    /**
     * observeForever is not tied to a lifecycle: a call made again adds nothing, as the same
     * observer instances are registered, and onCleared removes them.
     */
    fun observeRealtimeEvents() {

        realtimeMessagingService.messageLink.observeForever(messageLinkObserver)

        realtimeMessagingService.conversationLink.observeForever(conversationLinkObserver)

        realtimeMessagingService.newConversationLink.observeForever(pageReloadObserver)

        realtimeMessagingService.updatedClientOffer.observeForever(pageReloadObserver)
        // The three reload sources share one observer. Emissions that arrive while a load is
        // running are dropped by the isLoading guard.
        realtimeMessagingService.clientOffer.observeForever(pageReloadObserver)
    }

    /**
     * observeForever keeps these observers, which capture this ViewModel, registered on the
     * service until they are removed here.
     */
    override fun onCleared() {
        realtimeMessagingService.messageLink.removeObserver(messageLinkObserver)
        realtimeMessagingService.conversationLink.removeObserver(conversationLinkObserver)
        realtimeMessagingService.newConversationLink.removeObserver(pageReloadObserver)
        realtimeMessagingService.updatedClientOffer.removeObserver(pageReloadObserver)
        realtimeMessagingService.clientOffer.removeObserver(pageReloadObserver)
        super.onCleared()
    }


    /**
     * With isFirstPage false, this appends the page at nextPageLink and does nothing when no next
     * page exists. Only first-page calls build a filter, and later pages pass null and rely on the
     * link.
     */
    fun loadPageConversation(isFirstPage :Boolean = true) {
        if(!isLoading && (isFirstPage || hasNextPage)) {
            var request : ConversationFilter? = null
            if (isFirstPage) {
                // The link is cleared so the repository receives a null link plus the filter,
                // which makes hasNextPage false until the response arrives.
                nextPageLink = null
                request = ConversationFilter(selectedConversationStatuses, arrayOf(ConversationType.MESSAGES, ConversationType.CLIENT_PROJECT_OFFER))
            }

            isLoading = true
            viewModelScope.launch(dispatcher) {
                val result = conversationRepository.getPageConversations(
                    nextPageLink,
                    request
                )

                if (result.isSuccessStatus) {
                    val conversationsPage = result.data as Page<AbstractConversation>

                    // A page without NEXT_PAGE sets this to null, which ends paging.
                    nextPageLink =
                        conversationsPage.links.findResource(ResourceLinks.NEXT_PAGE)

                    if (isFirstPage) {
                        // Null page content leaves the existing list untouched, without clearing
                        // it.
                        conversationsPage.content?.let {
                            conversationsList.clear()
                            conversationsList.addAll(it)
                            conversations.value = conversationsList

                        }
                    } else {

                        conversationsPage.content?.let {
                            conversationsList.addAll(it)
                            conversations.value = conversationsList

                        }
                    }
                } else {
                    // The inherited failure LiveData receives the result wrapped with the
                    // conversation loading message, and the list is left unchanged.
                    val failure = Failure(result)
                    failure.withCustomErrorMessage(R.string.conversation_loading_error)
                    this@ConversationsViewModel.failure.value = failure
                }

                isLoading = false
            }
        }
    }

    /**
     * Fetch failures are dropped silently. These calls are not guarded by isLoading, so they can
     * overlap page loads.
     */
    private fun loadSingleConversation(resourceLink: ResourceLink) {
        viewModelScope.launch(dispatcher) {
            val res = conversationRepository.getConversation(resourceLink)
            if(res.isSuccessStatus) {
                val conversation = res.data as Conversation
                this@ConversationsViewModel.insertConversation(conversation)
            }
        }
    }
}
