package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A message with a title and up to two buttons, each given as a string resource. A button closes
 * the dialog and runs its action, if any.
 */
class MessageDialog private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    class Builder(private val context: Context) {
        private val builder = MaterialAlertDialogBuilder(context)

        fun title(titleRes: Int) = apply { builder.setTitle(titleRes) }

        fun message(messageRes: Int) = apply { builder.setMessage(messageRes) }

        fun positiveButton(textRes: Int, onClick: () -> Unit = {}) =
            apply { builder.setPositiveButton(textRes) { _, _ -> onClick() } }

        fun negativeButton(textRes: Int, onClick: () -> Unit = {}) =
            apply { builder.setNegativeButton(textRes) { _, _ -> onClick() } }

        fun build() = MessageDialog(builder.create())
    }
}
