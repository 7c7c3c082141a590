package com.calvomex.app.core.data.models.conversations.missionMessage

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ConversationUser
import com.calvomex.api.models.MissionConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.extensions.conversations.hasProposalOrMissionLink
import app.core.extensions.coloredUnderlined
import app.core.extensions.orNegativePreview
import app.core.extensions.toSpanned
import com.calvomex.app.R.drawable as Drawables
import com.calvomex.app.R.string as AppStrings
import java.util.Date

/**
 * Class to display the classic message to put in the conversation when the mission has ended
 */
class MissionCanceledByAdminMessage(
    title: String,
    freelancer: ConversationUser,
    customer: ConversationUser,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null,
) : MissionConversationMessage(title, freelancer, customer, creationDate, isRead, type, _links, member),
    BasicSystemMessage {

    override fun getResourceString(): Int = AppStrings.missionCanceledByAdmin

    /**
     * The ImageSpan is built before the text so that it can be laid over the text's first
     * character.
     */
    override fun getFullMessage(context: Context): Spanned {
        val imageSpan = ImageSpan(context, Drawables.missionCanceledIcon)
        // The two &nbsp; entities reserve room for the icon. Once parsed, the first is the
        // character the icon replaces and the second keeps a gap before the text. Without them the
        // icon would cover the first letter.
        val message = "&nbsp;&nbsp;" + context.getString(
            getResourceString(),
            title.coloredUnderlined(getColorLink(context, hasProposalOrMissionLink())).orNegativePreview
        )

        return SpannableString(message.toSpanned()).apply {
            // The span covers only index 0 to 1, so exactly one character is drawn as the icon.
            setSpan(imageSpan, 0, 1, 0)
        }
    }

    /**
     * This returns plain text only, with no icon and no markup.
     */
    override fun getSummary(context: Context): String {
        return context.getString(getResourceString(), title)
    }
}
