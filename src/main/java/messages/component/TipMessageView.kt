/*
 * Shows a tip message from the layout's own text, with a link that opens the tips FAQ URL from
 * string resources in a browser via openUrl. The wrapped abstractMessage supplies the creation
 * date and message used by the ConversationMessageView overrides.
 */
package messages.component

import android.content.Context
import android.view.View
import android.widget.TextView
import com.calvomex.api.models.AbstractConversationMessage
import app.core.extensions.normalize
import app.core.extensions.onClick
import app.core.extensions.openUrl
import com.calvomex.app.R.id as Ids
import com.calvomex.app.R.layout as LayoutIds
import com.calvomex.app.R.string as Strings
import java.util.Date

/**
 * Tip messages
 */
class TipMessageView(context: Context,
                     var abstractMessage: AbstractConversationMessage) : ConversationMessageView(context) {

    private lateinit var txtMessageBody: TextView
    private lateinit var txtMessageDate: TextView
    private lateinit var txtReadAdvice: TextView

    /**
     * The body text comes from the layout, not from abstractMessage, so every tip view shows the
     * same text.
     */
    init {
        val view = inflate(context, LayoutIds.tipMessageView, this)
        txtMessageBody = view.findViewById(Ids.txtMessageBody)
        txtMessageDate = view.findViewById(Ids.txtMessageDate)
        txtReadAdvice = view.findViewById(Ids.txtReadAdvice)

        // Opens the tips FAQ page
        txtReadAdvice.onClick { context.openUrl(context.getString(Strings.tipFaqUrl)) }
        // The body text is passed through the normalize extension once, at construction. Later
        // text changes are not normalized.
        txtMessageBody.text = txtMessageBody.text.toString().normalize()
    }

    /**
     * Because abstractMessage is a var, this getter and message follow whatever instance is
     * assigned later.
     */
    override val dateCreation: Date
            get() = abstractMessage.creationDate

    override val message: AbstractConversationMessage
            get() = abstractMessage

    override var txtDateCreation: String
        get() = txtMessageDate.text.toString()

        set(stringDate) {
        txtMessageDate.text = stringDate
    }

    /**
     * VISIBLE here resolves to the inherited View constant, the same value as View.VISIBLE.
     */
    override fun setDateVisibility(dateVisible: Boolean) {
        if (dateVisible) {
            txtMessageDate.visibility = VISIBLE
        } else {
            txtMessageDate.visibility = View.GONE
        }
    }
}
