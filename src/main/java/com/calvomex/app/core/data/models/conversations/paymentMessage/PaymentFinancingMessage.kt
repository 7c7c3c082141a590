/*
 * Builds the text of the system message about a financed payment, as styled text and as a plain
 * summary. Both forms fill the resource from getResourceString with one value: paymentAmount
 * formatted through formatCurrency with currencyCode. The full form adds the dollar prefix and
 * escapes the formatted amount. It applies no colour, since it inserts no title.
 */
package com.calvomex.app.core.data.models.conversations.paymentMessage

import android.content.Context
import android.text.Spanned
import app.core.extensions.escapeHtml
import app.core.extensions.formatCurrency
import app.core.extensions.toSpanned
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ConversationUser
import com.calvomex.api.models.MissionPaymentConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.R.string as AppStrings
import java.util.Date

/**
 * All arguments, including the amount and currency code, are passed to
 * MissionPaymentConversationMessage, and this class holds none of them itself.
 */
class PaymentFinancingMessage(
    title: String,
    freelancer: ConversationUser,
    customer: ConversationUser,
    paymentAmount: Double,
    currencyCode: String,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null) :
    MissionPaymentConversationMessage(
        title,
        freelancer,
        customer,
        paymentAmount,
        currencyCode,
        creationDate,
        isRead,
        type,
        _links,
        member,
    ), BasicSystemMessage {

    /**
     * The formatted amount is escaped, because currency formatting can add symbols or separators
     * and the string is then turned into a Spanned by toSpanned.
     */
    override fun getFullMessage(context: Context): Spanned =
        context.getString(
            AppStrings.dollar
        ).plus(" ")
            .plus(context.getString(getResourceString(),
                paymentAmount.formatCurrency(currencyCode).escapeHtml()),
            ).toSpanned()


    override fun getResourceString(): Int = AppStrings.payment_financing_message

    override fun getSummary(context: Context): String {
        // Calls formatCurrency with the same amount and code as getFullMessage, so both texts show
        // the same value, but this one is not escaped.
        return context.getString(getResourceString(), paymentAmount.formatCurrency(currencyCode))
    }
}
