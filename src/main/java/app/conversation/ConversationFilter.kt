package app.conversation

import com.calvomex.api.models.ConversationStatus
import com.calvomex.api.models.ConversationType

/** The statuses and types a conversation list asks for; null leaves that filter out. */
class ConversationFilter(
    val statuses: Array<ConversationStatus>? = null,
    val types: Array<ConversationType>? = null,
    val hideArchived: Boolean? = null,
    val showMine: Boolean? = null,
)
