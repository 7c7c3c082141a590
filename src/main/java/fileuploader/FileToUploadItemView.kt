/*
 * Shows one attachment queued for upload as a row with its name and a remove icon, and passes taps
 * to the caller's callbacks. The remove icon reports the index given at construction, and the name
 * reports the local file path; neither value changes after the view is built.
 */
package fileuploader

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.core.extensions.onClick
import com.calvomex.api.models.AttachmentRequest
import databinding.FileToUploadItemBinding

class FileToUploadItemView(context: Context,
                           val index: Int,
                           val attachment: AttachmentRequest,
                           localPath: String,
                           onRemoveClicked: (index: Int) -> Unit,
                           onItemClicked: (localPath: String) -> Unit
) : LinearLayout(context) {

    init {
        // Passing true attaches the inflated layout to this view, so no separate addView call is
        // needed.
        val flBinding = FileToUploadItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        flBinding.txtFilename.setText(attachment.name)

        flBinding.imgRemove.onClick {
            onRemoveClicked.invoke(index)
        }

        flBinding.txtFilename.onClick {
            onItemClicked.invoke(localPath)
        }

    }

}
