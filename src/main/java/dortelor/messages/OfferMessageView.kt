/*
 * Builds the view for one offer message and chooses its layout by author type at construction.
 * Freelancer messages inflate a layout whose compose view hosts the structured application card,
 * with null message fields mapped to empty defaults. Other authors inflate a text layout whose
 * body is hidden and whose text is either the override or the message content. The text, body and
 * footer references are set only on the non-freelancer path, so applyColors acts only on whichever
 * views that path found.
 */
package dortelor.messages

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.calvomex.app.R
import messages.component.AttachmentListView
import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.OfferMessage
import com.calvomex.app.core.data.models.extensions.clientoffer.getContentMessage
import com.calvomex.app.core.utils.lib.TightTextView
import unnamed.setThemedContent
import app.core.extensions.hide
import timber.log.Timber

/**
 * contentOverride replaces the message content only for non-freelancer authors; the freelancer
 * card always uses the message content.
 */
class OfferMessageView(
    context: Context,
    private val message: OfferMessage,
    onAttachmentClicked: (AttachmentResource) -> Unit,
    currencyCode: String,
    contentOverride: String? = null
) : LinearLayout(context) {

    /**
     * All four layout fields are vals assigned exactly once in init. On the freelancer path the
     * first three are set to null.
     */
    private val messageText: TightTextView?
    private val bodyLayout: RelativeLayout?
    private val footerLayout: LinearLayout?
    private val attachmentLayout: LinearLayout?
    private var attachmentsView: AttachmentListView? = null

    fun getMessage(): OfferMessage {
        return message
    }

    init {

        if (message.authorType == OfferMessage.AuthorType.FREELANCER) {
            messageText = null
            bodyLayout = null
            footerLayout = null
            View.inflate(context, R.layout.freelancerApplicationMessage, this)
            attachmentLayout = findViewById(R.id.attachmentLayout)
            findViewById<ComposeView>(R.id.messageContent).setThemedContent {
                FreelancerStructuredApplicationMessageView(
                    content = message.getContentMessage(context) ?: "",
                    dailyRate = message.dailyRate ?: 0,
                    currencyCode = currencyCode,
                    restriction = message.restrictions ?: "",
                    relevantProjectExperiences = message.relevantProjectExperiences ?: emptyArray()
                )
            }

            // Attachments are listed only for freelancer application messages that carry at least
            // one. The non-null assertions depend on this check and on the freelancer layout
            // providing attachmentLayout.
            if (message.messageType == OfferMessage.MessageType.FREELANCER_APPLICATION_MESSAGE &&
                !message.attachments.isNullOrEmpty()) {
                    attachmentsView = AttachmentListView(context, message.attachments!!, true, onAttachmentClicked, R.layout.attachmentList)
                    attachmentLayout!!.addView(attachmentsView)
                    attachmentsView!!.setColor(R.color.accent)
                }
        } else {
            // Only sourcing-manager and system authors inflate a layout here. For any other value
            // nothing is inflated, so the lookups below find no views and the message stays empty.
            when (message.authorType) {
                OfferMessage.AuthorType.FREELANCER -> Timber.i("OfferMessage.AuthorType.FREELANCER should be handled before")
                OfferMessage.AuthorType.SOURCING_MANAGER -> View.inflate(context, R.layout.sourcingManagerMessage, this)
                OfferMessage.AuthorType.SYSTEM -> View.inflate(context, R.layout.systemMessage, this)
                OfferMessage.AuthorType._UNHANDLED -> Timber.e("OfferMessage.AuthorType._UNHANDLED found")
                else -> {}
            }

            messageText = findViewById(R.id.messageText)
            bodyLayout = findViewById(R.id.bodyLayout)
            footerLayout = findViewById(R.id.footerLayout)
            attachmentLayout = findViewById(R.id.attachmentLayout)

            bodyLayout?.hide()
            // An override is used even when empty, because only a null override falls back to the
            // message content.
            messageText?.text = contentOverride ?: message.getContentMessage(context)

            // System messages also hide their footer. The footer lookup succeeds only because the
            // system layout was inflated above.
            if (message.authorType == OfferMessage.AuthorType.SYSTEM) {
                footerLayout.hide()
            }
        }
    }

    /**
     * On freelancer messages the footer and text fields are null, so only the attachment list,
     * when present, is recoloured. On other messages attachmentsView is never created, so the
     * method stops after recolouring the footer and text.
     */
    fun applyColors() {
        footerLayout?.setBackground(ContextCompat.getDrawable(context, R.drawable.surface))
        messageText?.setTextColor(ContextCompat.getColor(context, R.color.text))
        if (attachmentsView == null) return
        attachmentsView!!.layoutBackgroundMessage.setBackground(ContextCompat.getDrawable(context, R.drawable.surface))
        attachmentsView!!.setColor(R.color.text)
    }

}
