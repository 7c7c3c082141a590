/*
 * Represents the system message posted when a business proposal is updated, and renders it in two
 * forms. Every constructor value goes unchanged to BusinessProposalConversationMessage, and
 * BasicSystemMessage supplies the rendering contract. getResourceString names the one format
 * string that both getFullMessage and getSummary fill in, so the two forms keep the same wording.
 * The full form adds a leading note string and a styled title, while the summary inserts the raw
 * title.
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
import app.core.extensions.coloredUnderlined
import app.core.extensions.orNegativePreview
import app.core.extensions.toSpanned
import com.calvomex.app.R.string as AppStrings
import java.util.Date

/**
 * Class to display a simple update of the offer
 */
class BusinessProposalUpdatedMessage(
    title: String,
    amount: Double,
    extraAmount: Double,
    contractType: BusinessProposalConversationMessage.ContractType,
    freelancer: ConversationUser,
    customer: ConversationUser,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember?,
) : BusinessProposalConversationMessage(
    title,
    amount,
    extraAmount,
    contractType,
    freelancer,
    customer,
    creationDate,
    isRead,
    type,
    _links,
    member
), BasicSystemMessage {

    /**
     * The format string takes one argument, the proposal title, and both renderings below supply
     * exactly that one argument.
     */
    override fun getResourceString(): Int = AppStrings.businessProposalUpdated

    override fun getFullMessage(context: Context): Spanned {
        // The note string, one space character and the formatted text are joined into a single
        // String first. Only the final toSpanned call turns that String into a Spanned, so
        // whatever coloredUnderlined and orNegativePreview produce for the title is interpreted in
        // that one last step.
        return (
                context.getString(AppStrings.note) + ' ' + context.getString(
                    getResourceString(),
                    title.coloredUnderlined(getColorLink(context, hasProposalOrMissionLink())).orNegativePreview
                )
                ).toSpanned()
    }

    override fun getSummary(context: Context): String {
        // This is the plain-text form: the same resource gets the unstyled title and no note
        // prefix.
        return context.getString(getResourceString(), title)
    }
}
