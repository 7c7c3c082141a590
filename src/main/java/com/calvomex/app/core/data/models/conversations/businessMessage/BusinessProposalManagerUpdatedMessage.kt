/*
 * Turns a manager change on a business proposal into a conversation system message, with a styled
 * form and a plain form. getFullMessage puts the info string resource and a space in front of a
 * resource that takes the customer's bolded display name first and the coloured, bolded title
 * second. getSummary passes the same two values, unstyled and in the same order. Both methods read
 * only values held by BusinessProposalConversationMessage.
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
import com.calvomex.app.core.data.models.extensions.conversations.getDisplayName
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink
import app.core.extensions.toSpanned
import app.core.extensions.bold
import app.core.extensions.withColor
import com.calvomex.app.R.string as AppStrings
import java.util.Date

/**
 * All constructor arguments go unchanged to BusinessProposalConversationMessage; this subclass
 * adds no fields.
 */
class BusinessProposalManagerUpdatedMessage(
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
    override fun getResourceString(): Int = AppStrings.business_proposal_manager_updated

    override fun getFullMessage(context: Context): Spanned {
        // The title colour comes from getColorLink and depends on whether
        // hasProposalOrMissionLink() holds.
        val link = title.withColor(getColorLink(context, hasProposalOrMissionLink()))

        // The display name comes before the title, the opposite of the old-conversation variant,
        // so this resource's placeholders must follow this order; toSpanned runs only on the
        // finished string.
        return "${context.getString(AppStrings.info)} ${
            context.getString(
                getResourceString(),
                customer.getDisplayName().bold(),
                link.bold()
            )
        }".toSpanned()
    }

    override fun getSummary(context: Context): String {
        // The summary uses the same order, display name then title, with neither value styled.
        return context.getString(getResourceString(), customer.getDisplayName(), title)
    }


}
