/*
 * Loads pending proposal actions and turns each one into a display state for a search screen. The
 * whole list is replaced only on a successful response. On failure the previous proposals stay and
 * only the loading flag is reset.
 */
package garraro

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.messaging.PendingActionRepository
import com.calvomex.app.core.data.models.extensions.conversations.getActionLabel
import com.calvomex.app.core.data.models.extensions.conversations.getLinkSelf
import com.calvomex.app.core.data.models.extensions.conversations.getTitle
import com.calvomex.app.core.data.models.extensions.conversations.toAnswerInFirstPosition
import com.calvomex.app.core.data.models.proposal.ProposalViewState
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ProposalsSearchViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val pendingActionRepository: PendingActionRepository
) : ErrorHandlingViewModel() {

    var proposals = mutableStateOf<List<ProposalViewState>>(listOf())
    val loading = mutableStateOf(false)

    fun loadProposals() {
        viewModelScope.launch(dispatcher) {
            loading.value = true
            val filtered = mutableListOf<ProposalViewState>()
            val proposalResponse = pendingActionRepository.loadProposalActions()
            if (proposalResponse.isSuccessStatus) {
                val actions = proposalResponse.data!!
                actions.toAnswerInFirstPosition()
                actions.forEach {
                    // The label is resolved with the stored Context, so its text comes from that
                    // context's resources.
                    val label = it.getActionLabel(context)
                    filtered.add(
                        ProposalViewState(
                            title = it.getTitle(),
                            state = label,
                            resourceLink = it.conversation.getLinkSelf()!!,
                            proposal = it
                        )
                    )
                }
                // Every action is kept, because the list is only mapped and not filtered, and it
                // replaces the previous value in one assignment.
                proposals.value = filtered
            }
            loading.value = false
        }
    }
}
