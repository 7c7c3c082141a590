/*
 * Turns the extension of a business proposal into a conversation system message, with a styled
 * form and a plain form. getFullMessage puts the info string resource and a space in front of the
 * extension resource, which it fills with the coloured, bolded title. getSummary fills the same
 * resource with the raw title. Both methods read only the title held by
 * BusinessProposalConversationMessage, so they can be called in any order.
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
 * Each constructor argument is forwarded unchanged to BusinessProposalConversationMessage; the
 * subclass adds only the rendering that BasicSystemMessage requires.
 */
class BusinessProposalExtendedMessage(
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

    override fun getResourceString(): Int = AppStrings.business_proposal_extended

    override fun getFullMessage(context: Context): Spanned {
        // The colour is picked by getColorLink from whether hasProposalOrMissionLink() holds.
        val link = title.withColor(getColorLink(context, hasProposalOrMissionLink()))

        // The info prefix and the formatted resource are joined with a space before the whole text
        // goes through toSpanned.
        return "${context.getString(AppStrings.info)} ${
            context.getString(
                getResourceString(),
                link.bold()
            )
        }".toSpanned()
    }

    /**
     * The same resource is filled with the plain title, giving text with no colour, bold or
     * prefix.
     */
    override fun getSummary(context: Context): String {
        return context.getString(getResourceString(), title)
    }
}
