/*
 * Serves each repository call by passing the link's href string to InvitationApi inside
 * fetchDataApi on Dispatchers.IO, which yields the StateData result.
 */
package invitation

import app.network.api.fetchDataApi
import app.network.api.toEmptyResource
import app.state.StateData
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.Invitation
import com.calvomex.api.models.InvitationSummary
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink
import kotlinx.coroutines.Dispatchers
import network2.InvitationApi

internal class InvitationRepositoryImpl(
    val invitationApi: InvitationApi,
) : InvitationRepository {
    override suspend fun getInvitationSummary(href: ResourceLink): StateData<InvitationSummary> {
        return fetchDataApi(Dispatchers.IO) { invitationApi.getInvitationSummary(href.href) }
    }

    override suspend fun getPageInvitation(link: ResourceLink): StateData<Page<Invitation>> {
        // The page is fetched from whatever href the link holds, so the same call serves any page
        // link.
        return fetchDataApi(Dispatchers.IO) { invitationApi.listInvitations(link.href) }
    }

    override suspend fun acknowledge(href: ResourceLink): StateData<EmptyResource> {
        // Acknowledging calls acceptInvitation, and toEmptyResource turns its StateData into
        // StateData of EmptyResource, so callers get no invitation payload back.
        return fetchDataApi(Dispatchers.IO) { invitationApi.acceptInvitation(href.href) }.toEmptyResource()
    }
}
