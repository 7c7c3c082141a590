/*
 * Turns a business proposal that an administrator cancelled into a conversation system message,
 * with a styled form and a plain form. getFullMessage colours and bolds the proposal title, puts
 * it into the string resource named by getResourceString, and then draws an icon over the first
 * character of the result. getSummary fills the same resource with the raw title and adds no
 * styling. Both methods read only the title held by BusinessProposalConversationMessage, so they
 * can be called in any order.
 */
package com.calvomex.app.core.data.models.conversations.businessMessage

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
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
import com.calvomex.app.R.drawable as Drawables
import java.util.Date

/**
 * The eleven constructor arguments go unchanged, in the same order, to
 * BusinessProposalConversationMessage; this class keeps no state of its own and adds only the text
 * rendering that BasicSystemMessage requires.
 */
class BusinessProposalCanceledByAdminMessage(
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

    override fun getResourceString(): Int = AppStrings.business_proposal_canceled_by_admin

    override fun getFullMessage(context: Context): Spanned {
        // getColorLink picks the title colour from whether hasProposalOrMissionLink() holds for
        // this message.
        val link = title.withColor(getColorLink(context, hasProposalOrMissionLink()))


        // The two &nbsp; entities go before the formatted text so that, after toSpanned, index 0
        // holds a character the icon can replace and the second space remains as the gap before
        // the words.
        val textReceived = "&nbsp;&nbsp;${context.getString(getResourceString(), link.bold())}".toSpanned()

        // toSpanned returns a Spanned, which cannot take new spans, so the text is copied into a
        // SpannableString to allow setSpan.
        val spannableMessage = SpannableString(textReceived)

        // The leading non-breaking space is replaced by the icon
        spannableMessage.setSpan(
            ImageSpan(
                context,
                Drawables.round_icon
            ), 0, 1, 0
        )

        return spannableMessage
    }

    /**
     * The summary passes the plain title, so it has none of the colour, bold or icon used by
     * getFullMessage.
     */
    override fun getSummary(context: Context): String {
        return context.getString(getResourceString(), title)
    }
}
