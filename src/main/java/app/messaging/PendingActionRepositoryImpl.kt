/*
 * Pending-action lookups go through ConversationApi inside fetchDataApi on Dispatchers.IO and are
 * returned as StateData.
 */
package app.messaging

import app.network.api.fetchDataApi
import network2.ConversationApi
import app.state.StateData
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.Page
import com.calvomex.api.models.ProposalAction
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.common.linkProposalActions
import kotlinx.coroutines.Dispatchers
import session.AppSessionManager

/**
 * Business logic available for messages.
 */
internal class PendingActionRepositoryImpl(
    private val messagingApi: ConversationApi, private val appSessionManager: AppSessionManager
) : PendingActionRepository {
    /**
     * Paging follows the caller's link href, as with message pages.
     */
    override suspend fun loadPagePendingActions(link: ResourceLink): StateData<Page<AbstractPendingAction>> =
        fetchDataApi(Dispatchers.IO) {
            messagingApi.listPendingActions(link.href)
        }

    /**
     * Takes no link; the proposal-actions href is read from the session resource on each call.
     */
    override suspend fun loadProposalActions(): StateData<Array<ProposalAction>> = fetchDataApi(Dispatchers.IO) {
        messagingApi.listProposalActions(
            appSessionManager.resource.linkProposalActions.href
        )
    }

}
