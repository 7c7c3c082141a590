/*
 * Toggles the activity's quick response panel on every invoke.
 */
package com.calvomex.features.messaging.messages

internal class BottomSheetHeaderClickRef(private val receiver: MessagesActivity) : () -> Unit {
    override fun invoke() {
        receiver.toggleQuickResponse()
    }
}
