/*
 * Turns a business proposal that the freelancer cancelled into a conversation system message.
 * getFullMessage builds the styled form: the stop string resource, a space, then the cancellation
 * resource filled with the coloured, bolded proposal title. getSummary fills the same resource
 * with the raw title for plain text. Both methods read only the title held by
 * BusinessProposalConversationMessage, and neither changes any state.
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
 * Every constructor argument is handed unchanged, in the same order, to
 * BusinessProposalConversationMessage; the subclass adds no fields and only the rendering required
 * by BasicSystemMessage.
 */
class BusinessProposalCanceledByFreelanceMessage(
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

    override fun getResourceString(): Int = AppStrings.business_proposal_canceled_by_freelance

    override fun getFullMessage(context: Context): Spanned {
        // getColorLink chooses the colour from whether hasProposalOrMissionLink() is true for this
        // message.
        val link = title.withColor(getColorLink(context, hasProposalOrMissionLink()))

        // The resource is formatted with the styled title as its only argument, and the whole
        // prefixed string is converted by toSpanned afterwards.
        return "${context.getString(AppStrings.stop)} ${
            context.getString(
                getResourceString(),
                link.bold()
            )
        }".toSpanned()
    }

    /**
     * The same resource and the same single argument as the full message, but with the plain title
     * and no prefix.
     */
    override fun getSummary(context: Context): String {
        return context.getString(getResourceString(), title)
    }
}
