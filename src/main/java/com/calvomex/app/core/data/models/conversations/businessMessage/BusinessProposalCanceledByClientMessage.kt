/*
 * Turns a business proposal that the client cancelled into a conversation system message, with a
 * styled form and a plain form. getFullMessage puts the disappointed string resource and a space
 * in front of the cancellation resource, which it fills with the customer's first name and the
 * coloured, bolded title. getSummary fills the same resource with the first name and the raw
 * title. Both methods read only values held by BusinessProposalConversationMessage.
 */
package com.calvomex.app.core.data.models.conversations.businessMessage

import android.content.Context
import android.text.Spanned
import com.calvomex.api.models.BusinessProposalConversationMessage
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ConversationUser
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink
import app.core.extensions.toSpanned
import app.core.extensions.bold
import app.core.extensions.withColor
import com.calvomex.app.R.string as AppStrings
import java.util.Date

/**
 * All constructor arguments go straight to BusinessProposalConversationMessage; this subclass
 * stores nothing and only supplies the text rendering that BasicSystemMessage requires.
 */
class BusinessProposalCanceledByClientMessage(
    title: String,
    budget: Double,
    totalPrice: Double,
    contractType: BusinessProposalConversationMessage.ContractType,
    freelancer: ConversationUser,
    customer: ConversationUser,
    creationDate: Date,
    isUrgent: Boolean,
    type: ConversationMessageType,
    _links: Array<com.calvomex.api.models.ResourceLink>,
    member: ConversationMember?
) :
    BusinessProposalConversationMessage(
        title,
        budget,
        totalPrice,
        contractType,
        freelancer,
        customer,
        creationDate,
        isUrgent,
        type,
        _links,
        member
    ), BasicSystemMessage {

    override fun getResourceString(): Int = AppStrings.business_proposal_canceled_by_client

    override fun getFullMessage(context: Context): Spanned {
        // The colour comes from getColorLink and depends on whether hasProposalOrMissionLink()
        // holds.
        val link = title.withColor(getColorLink(context, hasProposalOrMissionLink()))

        // getString formats with the first name before the title, the same order getSummary uses,
        // so the resource's placeholders must take them in that order; toSpanned runs only on the
        // finished, prefixed string.
        return "${context.getString(AppStrings.disappointed)} ${
            context.getString(
                getResourceString(),
                customer.firstName,
                link.bold()
            )
        }".toSpanned()
    }

    /**
     * The summary uses the unstyled title, so it is plain text with no colour or bold.
     */
    override fun getSummary(context: Context): String {
        return context.getString(getResourceString(), customer.firstName, title)
    }
}
