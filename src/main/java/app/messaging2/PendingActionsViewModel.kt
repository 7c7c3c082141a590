/*
 * Loads the pending-actions page for one conversation and splits its items by resource type into
 * two observable lists. When the load fails, it publishes a failure with a custom message instead.
 * setConversation must run before loadPendingActions; otherwise the load does nothing. The two
 * Boolean flags are updated together with the lists, so a caller can read them after an observed
 * update.
 */
package app.messaging2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.messaging.PendingActionRepository
import app.resource.ResourceConstants
import app.webview.WebviewRepository
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.PendingProjectWaitingForApplicationOrDeclineResource
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.conversations.getLinkPendingActions
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class PendingActionsViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val pendingActionRepository: PendingActionRepository,
    private val webviewRepository: WebviewRepository
) : ErrorHandlingViewModel() {

    private lateinit var conversation: Conversation

    var hasPendingActions: Boolean = false
    var hasAppliedActions: Boolean = false

    val pendingActions = MutableLiveData<List<PendingProjectWaitingForApplicationOrDeclineResource>>()
    val appliedActions = MutableLiveData<List<AppliedProjectWaitingForProposalResource>>()

    fun setConversation(conversation: Conversation) {
        this.conversation = conversation
    }

    fun loadPendingActions() {
        // Returns early when setConversation has not been called, because reading an uninitialized
        // lateinit property would throw.
        if (!this::conversation.isInitialized) return

        // Runs on the injected dispatcher inside viewModelScope, so the work is cancelled when the
        // view model is cleared.
        viewModelScope.launch(dispatcher) {
            val link = conversation.getLinkPendingActions()
            val result = pendingActionRepository.loadPagePendingActions(link!!)

            if (result.isSuccessStatus) {
                // The same page content is filtered twice by class, and items of neither type are
                // dropped. For example, a page with two pending resources and one applied resource
                // yields lists of sizes 2 and 1.
                val newPendingActions = result.data!!.content?.filterIsInstance<PendingProjectWaitingForApplicationOrDeclineResource>() as MutableList<PendingProjectWaitingForApplicationOrDeclineResource>
                val newAppliedActions = result.data!!.content?.filterIsInstance<AppliedProjectWaitingForProposalResource>() as MutableList<AppliedProjectWaitingForProposalResource>

                // The flags are written before the LiveData values, so observers reacting to the
                // new lists already see matching flags.
                hasPendingActions = newPendingActions.isNotEmpty()
                hasAppliedActions = newAppliedActions.isNotEmpty()

                pendingActions.value = newPendingActions
                appliedActions.value = newAppliedActions
            } else {
                val failureResult = Failure(result)
                // Swaps in the pending-actions error text before publishing through the inherited
                // failure LiveData.
                failureResult.withCustomErrorMessage(ResourceConstants.pendingActionsLoadError)
                failure.value = failureResult
            }
        }
    }
}
