/*
 * Declares suspend calls that load an invitation summary, load a page of invitations, and
 * acknowledge an invitation. Each one is addressed by a ResourceLink and returns its result
 * wrapped in StateData.
 */
package invitation

import app.state.StateData
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.Invitation
import com.calvomex.api.models.InvitationSummary
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink

interface InvitationRepository {
    suspend fun getInvitationSummary(href: ResourceLink): StateData<InvitationSummary>
    suspend fun getPageInvitation(link: ResourceLink): StateData<Page<Invitation>>
    suspend fun acknowledge(href: ResourceLink): StateData<EmptyResource>
}
