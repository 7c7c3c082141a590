package com.calvomex.features.messaging.messages

import com.calvomex.api.models.AttachmentResource

/**
 * Forwards the clicked attachment to MessagesActivity.onAttachmentSelected for this activity.
 */
internal class AttachmentClickRefD(private val receiver: MessagesActivity) : (AttachmentResource) -> Unit {
    override fun invoke(p1: AttachmentResource) {
        receiver.onAttachmentSelected(p1)
    }

}
