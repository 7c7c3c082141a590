/*
 * Stands in for a message whose type has no dedicated view. It inflates a fallback layout, logs
 * the type name, and reports the wrapped message's date and content through the
 * ConversationMessageView overrides.
 */
package messages.component

import android.content.Context
import android.view.View
import android.widget.TextView
import com.calvomex.api.models.AbstractConversationMessage
import app.core.extensions.hide
import com.calvomex.app.R.id as Ids
import com.calvomex.app.R.layout as LayoutIds
import java.util.Date
import timber.log.Timber

/**
 * Component to handle unsupported message
 */
class UnsupportedMessageView(context: Context, type: String, var abstractMessage: AbstractConversationMessage) : ConversationMessageView(context) {

    private lateinit var txtMessageBody: TextView
    private lateinit var txtMessageDate: TextView

    init {
        val view = inflate(context, LayoutIds.unsupportedMessageView, this)

        txtMessageBody = view.findViewById(Ids.txtMessageBody)
        txtMessageDate = view.findViewById(Ids.txtMessageDate)

        // The type name is written into the body and then hidden with the hide extension, so it is
        // kept on the view but not shown.
        txtMessageBody.text = type
        txtMessageBody.hide()


        // Logged at info level, once per constructed view.
        Timber.i("Unsupported message type : $type")

    }

    /**
     * The date still comes from the wrapped message, so this entry keeps its place by time even
     * though nothing is shown.
     */
    override val dateCreation: Date
        get() = abstractMessage.creationDate

    override val message: AbstractConversationMessage
        get() = abstractMessage

    /**
     * The date text can still be set and read, even though setDateVisibility keeps it from ever
     * being displayed.
     */
    override var txtDateCreation: String
        get() = txtMessageDate.text.toString()

        set(stringDate) {
        txtMessageDate.text = stringDate
    }



    // The date is always hidden for unsupported messages
    override fun setDateVisibility(dateVisible: Boolean) {
        // The dateVisible argument is ignored.
        txtMessageDate.visibility = View.GONE
    }


}
