/*
 * Fills a conversation slot with a date label instead of a real message, inflating its own layout
 * and exposing only the date text and its visibility through the ConversationMessageView
 * overrides. Its creation date and message are placeholders, not data from a real message.
 */
package messages.component

import android.content.Context
import android.view.View
import android.widget.TextView
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.app.R.id as Ids
import com.calvomex.app.R.layout as LayoutIds
import java.util.Date

/**
 * Dummy view to display dates (as messages)
 */
class DateMessageView(context: Context) : ConversationMessageView(context) {

    private lateinit var txtMessageBody: TextView
    private lateinit var txtMessageDate: TextView

    /**
     * The views are looked up once, right after inflation, because the lateinit fields would throw
     * if read before this block ran.
     */
    init {
        val view = inflate(context, LayoutIds.dateMessageView, this)

        txtMessageBody = view.findViewById(Ids.txtMessageBody)
        txtMessageDate = view.findViewById(Ids.txtMessageDate)
    }

    /**
     * Long.MIN_VALUE gives the earliest Date that can be represented, so this entry is earlier
     * than any real message's creation date.
     */
    override val dateCreation: Date
        get() = Date(java.lang.Long.MIN_VALUE)

    /**
     * Each read builds a new placeholder with the current time and no content, so two reads never
     * return the same instance.
     */
    override val message: AbstractConversationMessage
        get() = AbstractConversationMessage(Date(), true, ConversationMessageType.STANDARD, arrayOf())

    override var txtDateCreation: String
        get() = txtMessageDate.text.toString()

        set(stringDate) {
        txtMessageDate.text = stringDate
    }

    override fun setDateVisibility(dateVisible: Boolean) {
        if (dateVisible) {
            txtMessageDate.visibility = View.VISIBLE
        } else {
            txtMessageDate.visibility = View.GONE
        }
    }
}
