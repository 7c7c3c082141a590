/*
 * Builds the text of the system message about a holdback payment on a mission. getFullMessage and
 * getSummary fill one resource with the amount first, formatted by formatCurrency with
 * currencyCode, and the title second. The full form adds the dollar prefix, escapes both values
 * and colours the title according to whether hasProposalOrMissionLink finds a link. The summary
 * inserts both values without escaping.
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
 * Every argument is forwarded to MissionPaymentConversationMessage, which supplies title,
 * paymentAmount and currencyCode.
 */
class PaymentHoldbackMessage(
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
     * For example, with paymentAmount 1250.0 and currencyCode "EUR", formatCurrency receives
     * exactly those values. Its result is escaped and becomes the first argument, and the escaped,
     * coloured title becomes the second.
     */
    override fun getFullMessage(context: Context): Spanned =
        context.getString(
            AppStrings.dollar
        ).plus(" ")
            .plus(context.getString(
                getResourceString(),
                paymentAmount.formatCurrency(currencyCode).escapeHtml(),
                title.escapeHtml().withColor(getColorLink(context, hasProposalOrMissionLink()))),
            ).toSpanned()


    override fun getResourceString(): Int = AppStrings.payment_holdback_message

    override fun getSummary(context: Context): String {
        // Follows the same order, amount then title, as getFullMessage, but applies no escaping or
        // colour.
        return context.getString(getResourceString(), paymentAmount.formatCurrency(currencyCode), title)
    }
}
