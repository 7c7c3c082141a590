/*
 * Renders a system message in a conversation. The status text holds the message's full text, and
 * the name text's label acts as the date label that the ConversationMessageView contract reads and
 * writes. Tapping the content panel passes the message's mission business proposal link, when one
 * exists, to the callback.
 */
package messages.component

import android.content.Context
import android.view.LayoutInflater
import app.binding.ScreenEmptyBinding
import app.core.extensions.onClick
import app.core.extensions.updateVisibility
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.extensions.common.findResource
import java.util.Date

class BasicSystemMessageView(
        context: Context,
        private val abstractMessage: AbstractConversationMessage,
        private val onMessageClickedForRedirectionOnMission: (ResourceLink) -> Unit
) : ConversationMessageView(context) {
    val binding = ScreenEmptyBinding.inflate(LayoutInflater.from(context), this, true)

    override val message: AbstractConversationMessage
            get() = abstractMessage

    override val dateCreation: Date
            get() = message.creationDate

    /**
     * Backed directly by the label view, so a read returns whatever was last set, or the inflated
     * text if nothing was set.
     */
    override var txtDateCreation: String
            get() = binding.nameText.labelText.text.toString()
            set(value) {
                binding.nameText.labelText.text = value
            }

    init {
        // The cast throws ClassCastException unless the message passed in is a BasicSystemMessage.
        binding.statusText.text = (abstractMessage as BasicSystemMessage).getFullMessage(context)
        binding.contentPanel.onClick {
            // When the message has no link of that kind, the tap does nothing.
            abstractMessage.links.findResource(ResourceLinks.MISSION_BUSINESS_PROPOSAL)?.let { onMessageClickedForRedirectionOnMission(it) }
        }
    }

    override fun setDateVisibility(visible: Boolean) {
        binding.nameText.labelText.updateVisibility(visible)
    }
}
