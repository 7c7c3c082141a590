/*
 * Renders one regular conversation message as an incoming or outgoing chat view, picking an emoji
 * or a text layout from the message content and binding that layout's child views. The init block
 * binds the views first, then fills in the text. It can swap the text for an attachment list and
 * shows a notice for sensitive text messages. Callers then use one of the apply*Background methods
 * to set padding and the bubble drawable. They read or set the date through the members overridden
 * from ConversationMessageView.
 */
package messages.component

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.RegularConversationMessage
import com.calvomex.app.R
import com.calvomex.app.core.data.models.extensions.conversations.getOptionalMessageForSensitiveContent
import app.core.extensions.EmailValidator
import app.core.extensions.setPaddingBottom
import app.core.extensions.setPaddingTop
import app.core.extensions.show
import app.core.extensions.updateVisibility
import com.calvomex.app.core.utils.lib.TightTextView
import java.util.Date

@SuppressLint("ViewConstructor")
class RegularMessageView(
        context: Context,
        val regularMessage: RegularConversationMessage,
        private val outgoing: Boolean,
        val onAttachmentClicked: (attachment: AttachmentResource) -> Unit,
        showAttachmentsOnly: Boolean = false
) : ConversationMessageView(context) {
    /**
     * These lateinit fields are assigned only in bindViews, so reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var txtMessage: TightTextView
    lateinit var txtDate: TextView
    lateinit var layoutTxtMessageBody: RelativeLayout
    lateinit var parentLayout: LinearLayout

    /**
     * Set by bindViews from the message content; when true the emoji layouts are inflated and the
     * background methods never change the drawable.
     */
    var emoji = false
    var canBeGrouped: Boolean = false
    var groupNumber: Int = 0
    var hasAttachments: Boolean = false
    var layoutBackgroundMessage: LinearLayout? = null
    /**
     * Nullable because this field and txtOptionalMessage are looked up only for text layouts, so
     * they stay null for emoji messages.
     */
    var layoutOptionalMessage: RelativeLayout? = null
    var txtOptionalMessage: TextView? = null

    init {
        // Must come first, because every later step reads views and the emoji flag that bindViews
        // sets.
        bindViews()
        txtMessage.text = regularMessage.content.trim()
        // A null attachments array counts as none, so hasAttachments is false for both null and an
        // empty array.
        hasAttachments = regularMessage.attachments?.isNotEmpty() ?: false
        if (showAttachmentsOnly) {
            txtMessage.visibility = View.GONE
            // fileView has a custom getter and no backing field, so reading it here before its
            // declaration works, and each read builds a new AttachmentListView.
            layoutBackgroundMessage?.addView(fileView)
        }

        // The emoji check comes first because the optional-message views exist only in the text
        // layouts.
        if (!emoji && regularMessage.sensitive) {
            layoutOptionalMessage?.show()
            txtOptionalMessage?.text =
                regularMessage.getOptionalMessageForSensitiveContent(
                    context = context,
                    hasSensitiveContent = outgoing
                )
        }
    }

    /**
     * Returns null for a null or empty array, e.g. attachments = [] gives null and [a] gives a
     * list view holding one attachment.
     */
    private val fileView: AttachmentListView?
        get() {
            val attachments: Array<AttachmentResource>? = regularMessage.attachments
            return if (attachments == null || attachments.isEmpty()) {
                null
            } else AttachmentListView(context, attachments, outgoing, onAttachmentClicked)
        }

    fun hasTextContent(): Boolean {
        // Content that is only whitespace, such as "  ", counts as no text, in line with the trim
        // applied when the text is shown.
        return !regularMessage.content.isNullOrBlank()
    }

    /**
     * Inflates one of four layouts (emoji or text, each outgoing or incoming) with this view as
     * parent, then looks up the children on the returned root.
     */
    fun bindViews() {
        val view: View
        emoji = EmailValidator.containsEmoji(regularMessage.content)
        if (emoji) {
            view =
                if (outgoing)
                    inflate(context, R.layout.emoji_outgoing, this)
                else inflate(context, R.layout.emoji_incoming, this)
        } else {
            view =
                if (outgoing)
                    inflate(context, R.layout.text_outgoing, this)
                else inflate(context, R.layout.text_incoming, this)
            txtOptionalMessage = view.findViewById(R.id.txtOptionalMessage)
            layoutOptionalMessage = view.findViewById(R.id.layoutOptionalMessage)
        }
        // The ids below are read from whichever of the four layouts was inflated.
        txtMessage = view.findViewById(R.id.txtMessageBody)
        txtDate = view.findViewById(R.id.txtMessageDate)
        layoutTxtMessageBody = view.findViewById(R.id.layoutTxtMessageBody)
        layoutBackgroundMessage = view.findViewById(R.id.layoutBackgroundMessage)
        parentLayout = view.findViewById(R.id.parentLayout)
    }

    fun applyBubbleBackground() {
        // Emoji messages return before the padding change here, unlike the other apply methods,
        // which set padding first and skip only the drawable.
        if (emoji) return
        layoutTxtMessageBody.setPaddingBottom(resources.getDimensionPixelOffset(R.dimen.bubble_padding))
        if (outgoing) {
            layoutBackgroundMessage?.background =
                    ResourcesCompat.getDrawable(context.resources, R.drawable.bubble_outgoing, null)
        } else {
            layoutBackgroundMessage?.background =
                    ResourcesCompat.getDrawable(context.resources, R.drawable.bubble_incoming, null)
        }
    }

    /**
     * Top padding is set even for emoji messages; only the drawable swap is skipped for them.
     */
    fun applyTightBackground() {
        layoutTxtMessageBody.setPaddingTop(resources.getDimensionPixelOffset(R.dimen.bubble_padding))

        if (emoji) return
        layoutBackgroundMessage?.background =
            if (outgoing)
                ResourcesCompat.getDrawable(context.resources, R.drawable.tight_outgoing, null)
            else
                ResourcesCompat.getDrawable(context.resources, R.drawable.tight_incoming, null)
    }

    /**
     * Sets both top and bottom padding to bubble_padding before the drawable, so both sides are
     * reset whatever an earlier apply call left.
     */
    fun applySelectedBackground() {
        layoutTxtMessageBody.setPaddingTop(resources.getDimensionPixelOffset(R.dimen.bubble_padding))
        layoutTxtMessageBody.setPaddingBottom(resources.getDimensionPixelOffset(R.dimen.bubble_padding))

        if (emoji) return
        layoutBackgroundMessage?.background =
            if (outgoing)
                ResourcesCompat.getDrawable(context.resources, R.drawable.selected_outgoing, null)
            else
                ResourcesCompat.getDrawable(context.resources, R.drawable.selected_incoming, null)
    }

    fun applyGroupedBackground() {
        // Uses grouped_padding instead of bubble_padding on both sides.
        layoutTxtMessageBody.setPaddingTop(resources.getDimensionPixelOffset(R.dimen.grouped_padding))
        layoutTxtMessageBody.setPaddingBottom(resources.getDimensionPixelOffset(R.dimen.grouped_padding))
        if (emoji) return
        layoutBackgroundMessage?.background =
            if (outgoing)
                ResourcesCompat.getDrawable(context.resources, R.drawable.grouped_outgoing, null)
            else
                ResourcesCompat.getDrawable(context.resources, R.drawable.grouped_incoming, null)
    }

    override val dateCreation: Date
        get() = regularMessage.creationDate

    /**
     * Reads and writes the txtDate text directly, so the getter returns whatever was last set, or
     * the layout's own text.
     */
    override var txtDateCreation: String
        get() = txtDate.text.toString()
        set(stringDate) {
            txtDate.text = stringDate
        }

    override val message: RegularConversationMessage
        get() = regularMessage

    /**
     * Only txtDate is toggled; the message body is left as it is.
     */
    override fun setDateVisibility(visible: Boolean) {
        txtDate.updateVisibility(visible)
    }
}
