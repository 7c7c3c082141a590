/*
 * Uploads the chosen local file path through the activity's mediaHelper, passing the activity
 * along.
 */
package com.calvomex.features.messaging.messages

internal class LocalFileSelectedHandler(private val activity: MessagesActivity) : (String) -> Unit {
    override fun invoke(localPath: String) {
        activity.mediaHelper.uploadLocalFile(activity, localPath)
    }
}
