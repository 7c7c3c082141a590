package requests

import com.calvomex.api.models.ConversationStatus

/** The status a conversation is moved to (archived or active again). */
data class ConversationStatusRequest(val status: ConversationStatus)
