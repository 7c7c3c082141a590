/*
 * Builds the dashboard's invitations card state from two chained network calls. loadProfileSummary
 * fetches the invitation summary and hands it to loadProfileInvitations, which fetches the first
 * page of profile invitations and merges both into one InvitationSummaryViewState. publishSummary
 * derives a second, reward-oriented state from the same summary. Each state is cached in a private
 * field and posted to its LiveData only when it differs from the cached one, and the merged state
 * is also stored on the shared InvitationSummaryHolder. A failed call posts a Failure to the
 * inherited failure LiveData.
 */
package dashboard.invitations

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.Invitation
import com.calvomex.api.models.InvitationSummary
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.InvitationSummaryViewState
import com.calvomex.app.core.data.models.InvitationsViewState
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.invitations.getDisplayNameInvitationsNotRead
import com.calvomex.app.core.data.models.extensions.invitations.getNbNotRead
import com.calvomex.app.core.data.models.extensions.invitations.getPointsEarnedForInvitationsNotRead
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileInvitations
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileInvitationsSummary
import com.calvomex.app.core.data.models.extensions.profile.hasMaltLinkerBadge
import features.invitations.InvitationRewardViewState
import features.invitations.InvitationSummaryHolder
import invitation.InvitationRepository
import app.resource.ResourceConstants
import session.AppSessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class DashboardInvitationsViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val invitationsManager: InvitationSummaryHolder,
    private val invitationRepository: InvitationRepository
) : ErrorHandlingViewModel() {
    /**
     * Content page size. here 3 as we won't display more items in full scroll mode.
     */
    private val pageSize = 3

    /**
     * Reads back whatever summaryStateLiveData last held, which can lag behind a value just posted
     * from the background dispatcher.
     */
    val currentSummaryState: InvitationSummaryViewState?
        get() = summaryStateLiveData.value

    /**
     * Holds the last merged state, which loadProfileInvitations compares against to suppress
     * duplicate posts; a local of the same name shadows it there, hence the qualified this.
     */
    private var summaryState : InvitationSummaryViewState? = null
    /**
     * Holds the last reward state, which publishSummary uses in the same way.
     */
    private var currentSummary : InvitationRewardViewState ? = null

    val summaryStateLiveData = MutableLiveData<InvitationSummaryViewState>()
    val summaryViewStateLiveData = MutableLiveData<InvitationRewardViewState>()

    /**
     * Runs on the injected dispatcher, so results are published with postValue rather than set
     * directly.
     */
    fun loadProfileInvitations(summary: InvitationSummary) {
        viewModelScope.launch(dispatcher) {
            val profileInvitationsUrl = appSessionManager.profile.getLinkProfileInvitations()
            val result = invitationRepository.getPageInvitation(profileInvitationsUrl)
            if (result.isSuccessStatus) {
                val profileInvitations = result.data as Page<Invitation>
                val invitations = (profileInvitations.content)?.toList()
                // With pageSize 3, a total of 5 gives nbMoreElements 2 and both more-than flags
                // true; 3 gives 0, the non-strict flag true and the strict one false; 1 gives -2
                // and areAllItemsDisplayed true.
                val summaryNbInvitations = profileInvitations.totalElements.toInt()
                val nbMoreElements = summaryNbInvitations - pageSize
                val areAllItemsDisplayed = summaryNbInvitations < pageSize
                val areMoreThenPageSizeToDisplay = summaryNbInvitations >= pageSize
                val areMoreThenPageSizeToDisplayStrict = summaryNbInvitations > pageSize
                // Only the first three invitations are kept, one per slot, and any missing slot
                // becomes null.
                val items = InvitationsViewState(
                    nbMoreElements,
                    areMoreThenPageSizeToDisplay,
                    areAllItemsDisplayed,
                    areMoreThenPageSizeToDisplayStrict,
                    invitations?.getOrNull(0),
                    invitations?.getOrNull(1),
                    invitations?.getOrNull(2)
                )
                val hasMaltLinkerBadge = appSessionManager.profile.hasMaltLinkerBadge()
                val summaryState = InvitationSummaryViewState(
                    hasMaltLinkerBadge,
                    summary.seenHighlight,
                    summary.maxBeforeReward,
                    summary.points,
                    context.getString(ResourceConstants.resUpperH3, summary.points.toString()),
                    summary.links.findResource(ResourceLinks.PROFILE_INVITATION_LINK)?.href?:"" ,
                    items,
                    summary.links.findResource(ResourceLinks.PROFILE_INVITATIONS_HIGHLIGHT_ACKNOWLEDGMENT)
                )
                // Posting, the reward state and the holder update all happen only when the merged
                // state changed, so an identical reload emits nothing, not even a reward state.
                if(this@DashboardInvitationsViewModel.summaryState == null || this@DashboardInvitationsViewModel.summaryState != summaryState){
                    this@DashboardInvitationsViewModel.summaryState = summaryState
                    summaryStateLiveData.postValue(summaryState)
                    publishSummary(summary)
                    // Shares the merged state through the injected InvitationSummaryHolder.
                    invitationsManager.summary = summaryState
                }
            } else {
                failure.postValue(Failure(result))
            }
        }
    }

    /**
     * Starts the chain; when the profile has no summary link it returns without launching anything
     * or posting a failure.
     */
    fun loadProfileSummary() {
        val summaryUrl = appSessionManager.profile.getLinkProfileInvitationsSummary() ?: return
        viewModelScope.launch(dispatcher) {
            val result = invitationRepository.getInvitationSummary(summaryUrl)
            if (result.isSuccessStatus) {
                val summary = result.data as InvitationSummary
                // Launches a second coroutine instead of waiting on this one, so the invitations
                // request starts only after the summary call succeeded.
                loadProfileInvitations(summary)
            } else {
                failure.postValue(Failure(result))
            }
        }
    }

    private fun publishSummary(summary: InvitationSummary) {
        // Each acknowledgment flag is true when the summary carries the matching link, and the
        // links themselves are also passed into the state.
        val hasUserBeenAcknowledged = (summary.links.findResource(ResourceLinks.PROFILE_INVITATIONS_ACKNOWLEDGMENT) != null)
        val hasBadgeBeenAcknowledged = (summary.links.findResource(ResourceLinks.PROFILE_INVITATIONS_BADGE_ACKNOWLEDGMENT) != null)
        val invitationsNotRead = summary.getPointsEarnedForInvitationsNotRead()
        val invitationsNotReadLabel = summary.getDisplayNameInvitationsNotRead(context)
        val nbInvitationsNotReadLabel = summary.getNbNotRead()
        val invitationsPointsToReach = summary.badgePoints

        val summaryVState = InvitationRewardViewState(
            hasUserBeenAcknowledged,
            hasBadgeBeenAcknowledged,
            invitationsNotRead,
            nbInvitationsNotReadLabel,
            invitationsNotReadLabel,
            invitationsPointsToReach,
            summary.links.findResource(ResourceLinks.PROFILE_INVITATIONS_ACKNOWLEDGMENT),
            summary.links.findResource(ResourceLinks.PROFILE_INVITATIONS_BADGE_ACKNOWLEDGMENT)
        )

        // Posts only on change, the same way the merged state is handled.
        if(this.currentSummary == null || this.currentSummary != summaryVState) {
            this.currentSummary = summaryVState
            summaryViewStateLiveData.postValue(summaryVState)
        }
    }
}
