/*
 * Base for conversation message views. Subclasses supply the message, its creation date, a
 * readable and writable date label, and a way to show or hide that label. convertCurrency builds
 * currency info text through CurrencyFormatter.
 */
package messages.component

import android.content.Context
import android.widget.RelativeLayout
import app.currency.CurrencyFormatter
import com.calvomex.api.models.AbstractConversationMessage
import java.util.Date

abstract class ConversationMessageView(context: Context) : RelativeLayout(context) {
        abstract val dateCreation: Date
        abstract var txtDateCreation: String
        abstract val message: AbstractConversationMessage
        abstract fun setDateVisibility(visible: Boolean)

        fun convertCurrency(freelancerCurrencyCode: String, customerCurrencyCode: String): String {
                // The customer code is passed before the freelancer code, the reverse of this
                // method's parameter order.
                return CurrencyFormatter.buildCurrencyInfo(context, customerCurrencyCode, freelancerCurrencyCode)
        }
}
