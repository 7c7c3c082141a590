/*
 * Routes back through the activity's OnBackPressedDispatcher, so registered back callbacks run.
 */
package com.calvomex.features.messaging.messages

internal class NavigateBackAction(private val activity: MessagesActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
