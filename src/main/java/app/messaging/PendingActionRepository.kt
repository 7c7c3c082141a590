package app.messaging

import app.state.StateData
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.Page
import com.calvomex.api.models.ProposalAction
import com.calvomex.api.models.ResourceLink

/**
 * Element types are nullable in both results, so callers must handle null entries.
 */
interface PendingActionRepository {
    /**
     * Fetches a page of pending actions from the given link.
     */
    suspend fun loadPagePendingActions(link: ResourceLink): StateData<Page<AbstractPendingAction>>

    /**
     * Fetches the proposals actions.
     */
    suspend fun loadProposalActions(): StateData<Array<ProposalAction>>
}
