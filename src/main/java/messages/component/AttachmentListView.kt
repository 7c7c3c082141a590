/*
 * Inflates layoutId into itself, then fills its layoutBackgroundMessage container with one
 * AttachmentView per attachment, in array order. setColor later walks that container's children
 * and recolors only the AttachmentView instances, so it only affects rows added by the
 * constructor.
 */
package messages.component

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import app.core.extensions.dpToPxInt
import com.calvomex.app.R.id as Ids
import com.calvomex.app.R.layout as LayoutIds
import com.calvomex.api.models.AttachmentResource

class AttachmentListView: LinearLayout {
    var layoutBackgroundMessage: LinearLayout

    constructor(
            context: Context,
            attachments: Array<AttachmentResource>,
            inverted: Boolean,
            onAttachmentClicked: (AttachmentResource) -> Unit,
            layoutId: Int = LayoutIds.attachmentListLayout
    ) : super(context) {
        View.inflate(context, layoutId, this)
        // Must follow the inflate call, because the container exists only once layoutId's views
        // are attached to this view.
        layoutBackgroundMessage = findViewById(Ids.layoutBackgroundMessage)
        attachments.forEachIndexed { index, attachment ->
            val attachmentView = AttachmentView(context, attachment, onAttachmentClicked, inverted)
            // Spacing goes between rows only: with three attachments, indexes 0 and 1 get 8 dp of
            // bottom padding and index 2 gets none, and a single attachment gets none.
            if (attachments.count() > 1 && index < attachments.count() - 1) {
                attachmentView.setPadding(0, 0, 0, context.dpToPxInt(8))
            }
            layoutBackgroundMessage.addView(attachmentView)
        }
    }

    fun setColor(color: Int) {
        layoutBackgroundMessage.children.forEach {
            if (it is AttachmentView) {
                it.setColor(color)
            }
        }
    }
}
