package com.calvomex.features.messaging.messages

/**
 * Calls finishWithResult on the activity held since construction.
 */
internal class SeeAllMissionsClickRef(private val receiver: MessagesActivity) :
    () -> Unit {
    override fun invoke() {
        receiver.finishWithResult()
    }
}
