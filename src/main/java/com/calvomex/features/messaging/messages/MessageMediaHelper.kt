package com.calvomex.features.messaging.messages

import androidx.appcompat.app.AppCompatActivity
import app.navigation2.ConfirmationNavigator

/**
 * Opens a file the user picked for the next message, from its local path, in the file preview.
 */
class MessageMediaHelper(private val filePreviewNavigator: ConfirmationNavigator) {
    fun uploadLocalFile(activity: AppCompatActivity, localPath: String) {
        filePreviewNavigator.showConfirmation(activity, localPath)
    }
}
