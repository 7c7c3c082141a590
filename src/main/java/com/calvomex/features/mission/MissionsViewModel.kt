/*
 * Builds the missions screen state from five paged mission queries and the pending proposal
 * actions. observeSources clears and re-registers six LiveData sources on viewStateMediator, then
 * starts the proposal load and one coroutine per mission query. Each mission loader writes its
 * page to both a private LiveData and a Compose state. Each source callback stores its value in a
 * local shared by all six lambdas and calls mergeMissionPages, which publishes a MissionsViewState
 * only when all six values are non-null. A failed mission load sets the inherited failure value
 * and does not touch either of its outputs.
 */
package com.calvomex.features.mission

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mission.filter.MissionFilter
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.Page
import com.calvomex.api.models.ProposalAction
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.conversations.getActionLabel
import com.calvomex.app.core.data.models.extensions.conversations.getLinkSelf
import com.calvomex.app.core.data.models.extensions.conversations.getTitle
import com.calvomex.app.core.data.models.extensions.conversations.toAnswerInFirstPosition
import com.calvomex.app.core.data.models.proposal.ProposalViewState
import app.messaging.PendingActionRepository
import app.mission.MissionRepository
import app.webview.WebviewRepository
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The context is used only to build the action labels in loadProposals.
 */
class MissionsViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val webviewRepository: WebviewRepository,
    private val missionRepository: MissionRepository,
    private val pendingActionRepository: PendingActionRepository,
) : ErrorHandlingViewModel() {
    /**
     * The combined output for observers, set only by mergeMissionPages and only after every source
     * has delivered at least once.
     */
    val viewStateMediator = MediatorLiveData<MissionsViewState>()
    /**
     * These five sources feed the mediator, one per query started in observeSources, and are
     * written only by loadMissionsByCategoryAndType.
     */
    private val businessProposalsLiveData = MutableLiveData<Page<MissionItemResource>>()
    private val currentMissionsLiveData = MutableLiveData<Page<MissionItemResource>>()
    private val closedMissionsLiveData = MutableLiveData<Page<MissionItemResource>>()
    private val draftMissionsLiveData = MutableLiveData<Page<MissionItemResource>>()
    private val draftPendingBusinessProposalsLiveData = MutableLiveData<Page<MissionItemResource>>()
    /**
     * Set only by loadProposals, and always after proposalViewStates has been replaced, so a merge
     * triggered here reads the new proposals.
     */
    private val proposalActionsLiveData = MutableLiveData<List<ProposalAction>>()
    /**
     * Read by mergeMissionPages when it decides the global empty state, so the proposal count
     * comes from this list and not from the action list passed in.
     */
    var proposalViewStates: MutableState<List<ProposalViewState>> = mutableStateOf(listOf())

    // compose state
    private val emptyPage = Page<MissionItemResource>(0, 0, emptyArray<ResourceLink>())
    /**
     * These states change as soon as their own query succeeds, without waiting for the other
     * sources as the mediator does.
     */
    val businessProposalsState = mutableStateOf(emptyPage)
    val currentMissionsState = mutableStateOf(emptyPage)
    val closedMissionsState = mutableStateOf(emptyPage)
    val draftMissionsState = mutableStateOf(emptyPage)
    val draftPendingBusinessProposalsState = mutableStateOf(emptyPage)

    // Publishes a view state once every source has delivered a value
    private fun mergeMissionPages(
        pageMissionsCurrent: Page<MissionItemResource>?,
        pageMissionsClosed: Page<MissionItemResource>?,
        pageMissionsDraft: Page<MissionItemResource>?,
        pageBusinessProposal: Page<MissionItemResource>?,
        pageMissionsDraftPendingBusinessProposal: Page<MissionItemResource>?,
        proposalActionResources: List<ProposalAction>?,
    ) {
        // With partial data, for example only the current and closed pages loaded, the merge
        // returns here and nothing is published.
        if (pageMissionsCurrent == null || pageMissionsClosed == null || pageMissionsDraft == null || pageBusinessProposal == null || pageMissionsDraftPendingBusinessProposal == null || proposalActionResources == null) {
            return
        }

        // The arguments go in the constructor's order: current, closed, draft, business proposal,
        // draft pending.
        val viewState = MissionsViewState(
            pageMissionsCurrent,
            pageMissionsClosed,
            pageMissionsDraft,
            pageBusinessProposal,
            pageMissionsDraftPendingBusinessProposal,
        )
        // True only when every page reports totalElements 0 and there are no proposal view states;
        // a closed page with totalElements 3 makes it false even if all others are empty.
        viewState.showGlobalEmptyState = pageMissionsCurrent.totalElements == 0L &&
            pageMissionsClosed.totalElements == 0L &&
            pageMissionsDraft.totalElements == 0L &&
            pageBusinessProposal.totalElements == 0L &&
            proposalViewStates.value.isEmpty() &&
            proposalActionResources != null &&
            pageMissionsDraftPendingBusinessProposal.totalElements == 0L

        // This runs inside a mediator callback, which LiveData delivers on the main thread, so
        // assigning value is allowed here.
        viewStateMediator.value = viewState
    }

    /**
     * Can be called again: addSource throws IllegalArgumentException if a source is already
     * registered with a different observer, so every source is removed before the new lambdas are
     * added.
     */
    fun observeSources() {
        viewStateMediator.removeSource(currentMissionsLiveData)
        viewStateMediator.removeSource(closedMissionsLiveData)
        viewStateMediator.removeSource(draftMissionsLiveData)
        viewStateMediator.removeSource(businessProposalsLiveData)
        viewStateMediator.removeSource(draftPendingBusinessProposalsLiveData)
        viewStateMediator.removeSource(proposalActionsLiveData)

        // Fresh locals per call, captured by all six lambdas, so later merges see whatever the
        // other sources delivered last. A source that still holds a value from an earlier call may
        // deliver it again once the mediator is active.
        var pageMissionsCurrent: Page<MissionItemResource>? = null
        var pageMissionsClosed: Page<MissionItemResource>? = null
        var pageMissionsDraft: Page<MissionItemResource>? = null
        var pageBusinessProposal: Page<MissionItemResource>? = null
        var pageMissionsDraftPendingBusinessProposal: Page<MissionItemResource>? = null
        var proposalActionResources: List<ProposalAction>? = null

        // Every lambda follows the same pattern: store its own value, then try a merge with the
        // current values of all six locals.
        viewStateMediator.addSource(currentMissionsLiveData) {
            pageMissionsCurrent = it
            mergeMissionPages(
                pageMissionsCurrent,
                pageMissionsClosed,
                pageMissionsDraft,
                pageBusinessProposal,
                pageMissionsDraftPendingBusinessProposal,
                proposalActionResources,
            )
        }
        viewStateMediator.addSource(closedMissionsLiveData) {
            pageMissionsClosed = it
            mergeMissionPages(
                pageMissionsCurrent,
                pageMissionsClosed,
                pageMissionsDraft,
                pageBusinessProposal,
                pageMissionsDraftPendingBusinessProposal,
                proposalActionResources,
            )
        }
        viewStateMediator.addSource(draftMissionsLiveData) {
            pageMissionsDraft = it
            mergeMissionPages(
                pageMissionsCurrent,
                pageMissionsClosed,
                pageMissionsDraft,
                pageBusinessProposal,
                pageMissionsDraftPendingBusinessProposal,
                proposalActionResources,
            )
        }
        viewStateMediator.addSource(businessProposalsLiveData) {
            pageBusinessProposal = it
            mergeMissionPages(
                pageMissionsCurrent,
                pageMissionsClosed,
                pageMissionsDraft,
                pageBusinessProposal,
                pageMissionsDraftPendingBusinessProposal,
                proposalActionResources,
            )
        }
        viewStateMediator.addSource(draftPendingBusinessProposalsLiveData) {
            pageMissionsDraftPendingBusinessProposal = it
            mergeMissionPages(
                pageMissionsCurrent,
                pageMissionsClosed,
                pageMissionsDraft,
                pageBusinessProposal,
                pageMissionsDraftPendingBusinessProposal,
                proposalActionResources,
            )
        }
        viewStateMediator.addSource(proposalActionsLiveData) {
            proposalActionResources = it
            mergeMissionPages(
                pageMissionsCurrent,
                pageMissionsClosed,
                pageMissionsDraft,
                pageBusinessProposal,
                pageMissionsDraftPendingBusinessProposal,
                proposalActionResources,
            )
        }
        // The six loads run in separate coroutines, so their results can arrive in any order; the
        // null check in the merge handles each order.
        loadProposals()
        loadMissionsByCategoryAndType(
            MissionItemResource.Category.CURRENT,
            MissionItemResource.Type.MISSION,
            currentMissionsLiveData,
            currentMissionsState,
        )
        // The drafts section asks for draft business proposals, not missions.
        loadMissionsByCategoryAndType(
            MissionItemResource.Category.DRAFTS,
            MissionItemResource.Type.DRAFT_BUSINESS_PROPOSAL,
            draftMissionsLiveData,
            draftMissionsState,
        )
        loadMissionsByCategoryAndType(
            MissionItemResource.Category.CLOSED,
            MissionItemResource.Type.MISSION,
            closedMissionsLiveData,
            closedMissionsState,
        )
        loadMissionsByCategoryAndType(
            MissionItemResource.Category.CURRENT,
            MissionItemResource.Type.BUSINESS_PROPOSAL,
            businessProposalsLiveData,
            businessProposalsState,
        )
        // A second draft query, limited to the pending internal compliance category.
        loadMissionsByCategoryAndType(
            MissionItemResource.Category.DRAFTS_PENDING_INTERNAL_COMPLIANCE,
            MissionItemResource.Type.DRAFT_BUSINESS_PROPOSAL,
            draftPendingBusinessProposalsLiveData,
            draftPendingBusinessProposalsState,
        )
    }

    /**
     * Fetches the first page (link null) for a single category and type. It writes the result
     * to both the LiveData feeding the mediator and the Compose state for that section.
     */
    fun loadMissionsByCategoryAndType(
        category: MissionItemResource.Category,
        type: MissionItemResource.Type,
        liveData: MutableLiveData<Page<MissionItemResource>>,
        mutableStateList: MutableState<Page<MissionItemResource>>,
    ) {
        viewModelScope.launch(dispatcher) {
            // The filter holds exactly one category and one type, so each call fills exactly one
            // section.
            val result = missionRepository.getPageMission(
                link = null,
                filter = MissionFilter(
                    categories = arrayOf(category),
                    types = arrayOf(type),
                ),
            )

            if (result.isSuccessStatus) {
                // The LiveData is written first, so the merge it triggers runs before the Compose
                // state changes.
                liveData.value = result.data!!
                mutableStateList.value = result.data!!
            } else {
                // On failure both outputs keep their previous values, which is emptyPage if
                // nothing has loaded yet.
                failure.value = Failure(result)
            }
        }
    }

    fun loadProposals() {
        viewModelScope.launch(dispatcher) {
            val proposalViewStateList = mutableListOf<ProposalViewState>()
            val proposalResources = pendingActionRepository.loadProposalActions()
            // Unlike the mission loaders, a failed load here sets no failure and leaves both
            // proposalViewStates and proposalActionsLiveData unchanged.
            if (proposalResources.isSuccessStatus) {
                val proposals = proposalResources.data!!
                proposals.toAnswerInFirstPosition()
                // Builds one ProposalViewState per proposal, in list order; the link comes from
                // the proposal's conversation.
                proposals.forEach { proposal ->
                    proposalViewStateList.add(
                        ProposalViewState(
                            title = proposal.getTitle(),
                            state = proposal.getActionLabel(context = context),
                            resourceLink = proposal.conversation.getLinkSelf()!!,
                            proposal = proposal,
                        ),
                    )
                }
                // Replaces the whole list rather than appending, so repeated loads do not
                // duplicate entries.
                proposalViewStates.value = proposalViewStateList
                // The action list is published after proposalViewStates is assigned, so the merge
                // it sets off sees the proposals.
                proposalActionsLiveData.value = proposals.toList()
            }
        }
    }

    /**
     * A mutable holder for the five pages and the empty-state flag; the flag is set by
     * mergeMissionPages after construction.
     */
    class MissionsViewState(
        pageMissionsCurrent: Page<MissionItemResource>,
        pageMissionsClosed: Page<MissionItemResource>,
        pageMissionsDraft: Page<MissionItemResource>,
        pageBusinessProposal: Page<MissionItemResource>,
        pageMissionsDraftPendingBusinessProposal: Page<MissionItemResource>,
        var showGlobalEmptyState: Boolean = false,
    ) {
        var currentPage: Page<MissionItemResource> = pageMissionsCurrent
        var closedPage: Page<MissionItemResource> = pageMissionsClosed
        var draftPage: Page<MissionItemResource> = pageMissionsDraft
        var businessProposalPage: Page<MissionItemResource> = pageBusinessProposal
        var draftPendingBusinessProposalPage: Page<MissionItemResource> = pageMissionsDraftPendingBusinessProposal

        /**
         * Two states are equal when all five pages compare equal with != and the flags match; page
         * equality is whatever Page defines.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MissionsViewState) return false

            if (currentPage != other.currentPage) return false
            if (closedPage != other.closedPage) return false
            if (draftPage != other.draftPage) return false
            if (businessProposalPage != other.businessProposalPage) return false
            if (draftPendingBusinessProposalPage != other.draftPendingBusinessProposalPage) return false
            if (showGlobalEmptyState != other.showGlobalEmptyState) return false

            return true
        }

        /**
         * Uses the same six fields as equals, combined with the usual multiplier 31, and the flag
         * adds 1 when true and 0 when false, so equal states give equal hashes.
         */
        override fun hashCode(): Int {
            var result = currentPage.hashCode()
            result = 31 * result + closedPage.hashCode()
            result = 31 * result + draftPage.hashCode()
            result = 31 * result + businessProposalPage.hashCode()
            result = 31 * result + draftPendingBusinessProposalPage.hashCode()
            result = 31 * result + (if (showGlobalEmptyState) 1 else 0)
            return result
        }

        /**
         * The labels use the constructor parameter names, so they differ from the property names,
         * for example pageMissionsCurrent for currentPage.
         */
        override fun toString(): String {
            return "MissionsViewState(" +
                "pageMissionsCurrent=$currentPage, " +
                "pageMissionsClosed=$closedPage, " +
                "pageMissionsDraft=$draftPage, " +
                "pageBusinessProposal=$businessProposalPage, " +
                "pageMissionsDraftPendingBusinessProposal=$draftPendingBusinessProposalPage, " +
                "showGlobalEmptyState=$showGlobalEmptyState" +
                ")"
        }
    }
}
