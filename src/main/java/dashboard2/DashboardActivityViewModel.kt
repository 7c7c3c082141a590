/*
 * Loads the dashboard's data, namely the freelancer profile, pending proposal actions and two
 * pages of current missions, into Compose state that the UI reads. Creating the view model starts
 * every load, and each load runs in its own coroutine on the injected dispatcher, so they finish
 * in no fixed order and each writes only its own state. A failed profile or mission request is
 * wrapped in a Failure and posted to the inherited failure channel. The profile state shows the
 * session manager's profile until a refresh succeeds.
 */
package dashboard2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.mission.MissionRepository
import app.messaging.PendingActionRepository
import app.profile.api.ProfileApi
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.conversations.getActionLabel
import com.calvomex.app.core.data.models.extensions.conversations.getLinkSelf
import com.calvomex.app.core.data.models.extensions.conversations.getTitle
import com.calvomex.app.core.data.models.extensions.conversations.toAnswerInFirstPosition
import com.calvomex.app.core.data.models.proposal.ProposalViewState
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import session.AppSessionManager
import timber.log.Timber
import app.mission.filter.MissionFilter

internal class DashboardActivityViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val pendingActionRepository: PendingActionRepository,
    private val profileRepository: ProfileApi,
    private val appSessionManager: AppSessionManager,
    private val missionRepository: MissionRepository,
): ErrorHandlingViewModel() {
    // Only the first successful profile load publishes the completion state
    private var profileCheckPending = true
    /**
     * Null means no profile has loaded yet, so the UI can tell "not known" apart from false.
     */
    val allAdvancedItemsCompleted = mutableStateOf<Boolean?>(null)
    var proposals = mutableStateOf<List<ProposalViewState>>(emptyList())
        private set

    val profile = mutableStateOf(appSessionManager.profile)

    /**
     * An empty page is the starting value of both mission page states until their requests
     * succeed.
     */
    private val emptyPage = Page<MissionItemResource>(0L, 0, arrayOf<ResourceLink>())
    val businessProposalPage = mutableStateOf(emptyPage)
    val missionPage = mutableStateOf(emptyPage)

    init {
        // Loading starts as soon as the view model exists; loadInitialData stays public so the
        // screen can call it again to refresh everything.
        loadInitialData()
    }

    fun loadInitialData() {
        loadProfile()
        loadProposals()
        loadMissions()
    }

    fun loadMissions() {
        // Both requests use the CURRENT category and differ only in type and target state, so one
        // failing leaves the other's page untouched.
        MissionItemResource.Category.CURRENT.let { currentMission ->
            loadMissionsByCategoryAndType(
                currentMission,
                MissionItemResource.Type.MISSION,
                missionPage
            )
            loadMissionsByCategoryAndType(
                currentMission,
                MissionItemResource.Type.BUSINESS_PROPOSAL,
                businessProposalPage
            )
        }
    }

    fun loadMissionsByCategoryAndType(
        category: MissionItemResource.Category,
        type: MissionItemResource.Type,
        mutableStateList: MutableState<Page<MissionItemResource>>
    ) {
        // The coroutine is tied to viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch(dispatcher) {
            // A null link asks for the first page; the filter narrows the results to exactly one
            // category and one type.
            missionRepository.getPageMission(
                link = null,
                filter = MissionFilter(
                    categories = arrayOf(category),
                    types = arrayOf(type)
                )
            ).run {
                if (isSuccessStatus)
                    // The fetched page replaces the previous one as a whole; data is asserted
                    // non-null on success.
                    mutableStateList.value = data!!
                else
                    failure.postValue(Failure(this))
            }
        }
    }

    /**
     * Calls getProfile to refresh the profile data
     */
    fun loadProfile() {
        Timber.i("Load freelancer profile in order to load profile completion")
        viewModelScope.launch(dispatcher) {
            profileRepository.getProfile().run {
                if (isSuccessStatus) {
                    // Only the first successful response sets the completion flag, but every
                    // success still refreshes the profile.
                    if (profileCheckPending) {
                        allAdvancedItemsCompleted.value = data!!.completionCheckList.allAdvancedItemsCompleted
                        profileCheckPending = false
                    }
                    profile.value = data!!
                } else {
                    failure.postValue(Failure(this))
                }
            }
        }
    }

    /**
     * A failed request posts nothing, and the proposals shown before stay in place.
     */
    fun loadProposals() {
        viewModelScope.launch(dispatcher) {
            // This local list shadows the proposals property, which is why the assignment below
            // qualifies it with the outer this.
            val proposals = mutableListOf<ProposalViewState>()
            pendingActionRepository.loadProposalActions().run {
                if (isSuccessStatus) {
                    var proposalActions = data!!
                    proposalActions.toAnswerInFirstPosition()
                    // Each action must have a conversation with a self link; a missing link throws
                    // from the non-null assertion.
                    proposalActions.forEach { action ->
                        proposals.add(
                            ProposalViewState(
                                action.getTitle(),
                                action.getActionLabel(context),
                                action.conversation.getLinkSelf()!!,
                                action
                            )
                        )
                    }
                    this@DashboardActivityViewModel.proposals.value = proposals
                }
            }
        }
    }
}
