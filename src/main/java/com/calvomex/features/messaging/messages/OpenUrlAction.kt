/*
 * Dispatches a back press first, then has the activity's attachmentController show the url string.
 */
package com.calvomex.features.messaging.messages

internal class OpenUrlAction(
    private val activity: MessagesActivity,
    private val url: String) : () -> Unit {
    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
        activity.attachmentController.showMessage(
            activity,
            url
        )
    }
}
