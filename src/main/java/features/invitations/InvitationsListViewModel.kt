/*
 * Loads invitations page by page, keeping every loaded item in a private list and publishing a
 * copy after each success. A first load starts from the profile's invitations link and replaces
 * the list. Later loads follow the stored next-page link and append. Failures go to the inherited
 * failure LiveData.
 */
package features.invitations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.Invitation
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.nextPageLink
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileInvitations
import common.ui.base.ErrorHandlingViewModel
import invitation.InvitationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import session.AppSessionManager

/**
 * Pages through the invitations the freelancer sent; each emission carries every page loaded so far.
 */
class InvitationsListViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val appSessionManager: AppSessionManager,
    private val invitationRepository: InvitationRepository,
) : ErrorHandlingViewModel() {

    val invitationsLiveData = MutableLiveData<List<Invitation>>()

    private val invitations = mutableListOf<Invitation>()
    private var nextPageLink: ResourceLink? = null

    fun hasNextPage() = nextPageLink != null

    fun loadInvitations(isLoadFirst: Boolean) {
        // A later-page call with no next link returns without loading, so it does nothing once
        // hasNextPage is false.
        val link = if (isLoadFirst) appSessionManager.profile.getLinkProfileInvitations() else nextPageLink ?: return
        viewModelScope.launch(dispatcher) {
            val result = invitationRepository.getPageInvitation(link)
            if (result.isSuccessStatus) {
                val page = result.data!!
                // The list is cleared only after the first page arrives, so a failed reload leaves
                // the old items in place.
                if (isLoadFirst) invitations.clear()
                invitations.addAll(page.content.orEmpty())
                nextPageLink = page.nextPageLink
                // A copy is published, so observers do not hold the list this model keeps
                // appending to.
                invitationsLiveData.value = invitations.toList()
            } else {
                failure.value = Failure(result)
            }
        }
    }
}
