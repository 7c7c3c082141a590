/*
 * Sends a report about a conversation's user with a free-text message and publishes the outcome.
 * On success it posts true to reportResult; otherwise it posts a Failure to the inherited failure
 * LiveData. setConversation must be called before reportCustomer.
 */
package app.messaging2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.messaging.MessageRepository
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class ReportCustomerViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val messageRepository: MessageRepository
) : ErrorHandlingViewModel() {

    private lateinit var conversation: Conversation

    /**
     * Only ever set to true; failures go through the failure LiveData instead.
     */
    val reportResult = MutableLiveData<Boolean>()

    fun setConversation(conversation: Conversation) {
        this.conversation = conversation
    }

    fun reportCustomer(message: String) {
        viewModelScope.launch(dispatcher) {
            // If the conversation has no USER_REPORT link, the coroutine ends without a request,
            // and neither LiveData changes.
            val link = conversation.links.findResource(ResourceLinks.USER_REPORT) ?: return@launch
            val result = messageRepository.reportUser(link, message)

            if (result.isSuccessStatus) {
                reportResult.value = true
            } else {
                failure.value = Failure(result)
            }
        }
    }
}
