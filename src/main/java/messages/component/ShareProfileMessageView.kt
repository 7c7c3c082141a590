/*
 * Shows a profile-sharing card drawn with Compose inside a conversation message view and passes
 * taps to onCardClicked. It has no date label, so the date text is always empty and the date
 * setters do nothing. message is built from creationDate.
 */
package messages.component

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import java.util.Date
import unnamed.setThemedContent

@SuppressLint("ViewConstructor")
class ShareProfileMessageView(
    context: Context,
    val creationDate: Date,
    val onCardClicked:() -> Unit
): ConversationMessageView(context) {

    init {
        // The ComposeView is added as a child of this view, then given its themed content.
        val composeView = ComposeView(context).apply {
            this@ShareProfileMessageView.addView(this)
        }

        composeView.setThemedContent {
            CardShareFreelancerProfileMessageView(onCardClicked)
        }
    }

    override val dateCreation: Date
        get() = creationDate

    override var txtDateCreation: String
        get() = ""
        set(stringDate) {
            // no-op
        }
    /**
     * A new message is built on every read, with its self link id taken from creationDate in
     * milliseconds, e.g. 1000 for a date one second after the epoch.
     */
    override val message: AbstractConversationMessage
        get() = AbstractConversationMessage(
            creationDate,
            true,
            ConversationMessageType.STANDARD,
            arrayOf(
                ResourceLink(
                    ResourceLinks.SELF.value,
                    creationDate.time.toString(),
                    arrayOf()
                )
            )
        )

    override fun setDateVisibility(visible: Boolean) {
        // no-op
    }
}
