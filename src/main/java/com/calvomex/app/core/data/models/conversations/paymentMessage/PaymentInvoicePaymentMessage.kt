/*
 * Builds the text of the system message recording an invoice payment on a mission. Both forms fill
 * the resource from getResourceString with the amount first, formatted by formatCurrency with
 * currencyCode, and the title second. getFullMessage adds the dollar prefix and a space, escapes
 * both values and colours the title by link presence. getSummary returns the same values raw as a
 * String.
 */
package com.calvomex.app.core.data.models.conversations.paymentMessage

import android.content.Context
import android.text.Spanned
import app.core.extensions.withColor
import app.core.extensions.escapeHtml
import app.core.extensions.formatCurrency
import app.core.extensions.toSpanned
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ConversationUser
import com.calvomex.api.models.MissionPaymentConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink
import com.calvomex.app.R.string as AppStrings
import java.util.Date

/**
 * Each argument goes unchanged to MissionPaymentConversationMessage, and this class adds no
 * fields.
 */
class PaymentInvoicePaymentMessage(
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
     * Only the title receives the link colour, chosen by getColorLink from
     * hasProposalOrMissionLink, while the formatted amount is escaped but left uncoloured.
     */
    override fun getFullMessage(context: Context): Spanned =
        context.getString(
            AppStrings.dollar
        ).plus(" ")
            .plus(context.getString(getResourceString(),
                paymentAmount.formatCurrency(currencyCode).escapeHtml(),
                title.escapeHtml().withColor(getColorLink(context, hasProposalOrMissionLink())))
            ).toSpanned()


    override fun getResourceString(): Int = AppStrings.payment_invoice_payment_message

    override fun getSummary(context: Context): String {
        // For example, paymentAmount 80.0 with currencyCode "USD" is formatted here exactly as in
        // getFullMessage and fills the first placeholder, with the unescaped title in the second.
        return context.getString( getResourceString(), paymentAmount.formatCurrency(currencyCode), title)
    }
}
