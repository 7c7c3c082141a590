/*
 * Opens a local file for preview by logging its path and then handing it to the activity's
 * openFile extension.
 */
package app.navigation

import androidx.appcompat.app.AppCompatActivity
import app.core.extensions.openFile
import app.navigation2.ConfirmationNavigator
import timber.log.Timber

class FilePreviewNavigatorImpl : ConfirmationNavigator {
    override fun showConfirmation(context: AppCompatActivity, path: String) {
        Timber.i("Open file to preview before upload : $path")
        context.openFile(path)
    }
}
