package com.calvomex.features.messaging.messages

import app.binding.QuickResponseLayoutBinding

internal class OptionSelectedHandler(private val activity: MessagesActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.messagesViewModel.removeAttachment(p1)
        // Updates the send button after removal; the cast throws unless binding is
        // QuickResponseLayoutBinding.
        activity.updateSendEnabled((activity.binding as QuickResponseLayoutBinding).input.text.toString())
    }
}
