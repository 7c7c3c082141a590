package summary

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.messaging.PendingActionRepository
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.app.core.data.models.common.Failure
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import proposal.draft.ProposalDraftState

/**
 * The missions of the conversation the quote can answer (the customer's pending actions), and the one chosen:
 * it names the quote and gives its draft link. LiveData is set from the dispatcher, so it runs on the main thread.
 */
class QuotationSummaryViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val proposalDraftState: ProposalDraftState,
    private val pendingActionRepository: PendingActionRepository,
) : ErrorHandlingViewModel() {

    val pendingActions = MutableLiveData<List<AbstractPendingAction>>()

    fun loadPendingActions() {
        val link = proposalDraftState.getConversationPendingActionsLink() ?: return
        viewModelScope.launch(dispatcher) {
            val result = pendingActionRepository.loadPagePendingActions(link)
            if (result.isSuccessStatus) {
                pendingActions.value = result.data!!.content.orEmpty().toList()
            } else {
                failure.value = Failure(result)
            }
        }
    }

    fun selectPendingAction(action: AbstractPendingAction) {
        proposalDraftState.initFromPendingAction(action)
    }
}
