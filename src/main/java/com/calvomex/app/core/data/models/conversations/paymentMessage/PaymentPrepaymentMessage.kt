/*
 * Builds the text of the system message about a prepayment on a mission, as styled text and as a
 * plain summary. Both forms fill the resource from getResourceString with the customer's first
 * name first and the title second, so that resource's placeholders must keep this order. Unlike
 * the other payment messages, neither form formats paymentAmount or currencyCode. getFullMessage
 * adds the dollar prefix, and getSummary uses the raw values.
 */
package com.calvomex.app.core.data.models.conversations.paymentMessage

import android.content.Context
import android.text.Spanned
import app.core.extensions.withColor
import app.core.extensions.escapeHtml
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
 * All arguments, including the amount and currency, are forwarded unchanged to
 * MissionPaymentConversationMessage.
 */
class PaymentPrepaymentMessage(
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
    ),
    BasicSystemMessage {

    /**
     * The first name is inserted as is, and the title is escaped, then coloured by link presence. A
     * space separates the prefix from the text.
     */
    override fun getFullMessage(context: Context): Spanned =
        context.getString(
            AppStrings.dollar
        ).plus(" ")
            .plus(context.getString(getResourceString(),
                customer.firstName,
                title.escapeHtml().withColor(getColorLink(context, hasProposalOrMissionLink()))),
            ).toSpanned()


    /**
     * This resource must take the first name and the title, not an amount, because those are the
     * only arguments either method passes to it.
     */
    override fun getResourceString(): Int = AppStrings.payment_prepayment_message

    /**
     * Passes the first name and title in the same order as getFullMessage, but the title is
     * neither escaped nor coloured, so the result is a plain String.
     */
    override fun getSummary(context: Context): String {
        return context.getString(getResourceString(), customer.firstName, title)
    }
}
