/*
 * Renders an event that carries only the generic event fields as a fixed system message with no
 * arguments. Both renderers read the same resource. The full form prefixes it with the info string
 * and a space, then converts it to a Spanned.
 */
package com.calvomex.app.core.data.models.conversations.projectMessage

import android.content.Context
import android.text.Spanned
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.GenericEventMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import app.core.extensions.toSpanned
import com.calvomex.app.R.string as AppStrings
import java.util.Date

class ProjectMaltPlusManagerHasChangedMessage(
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null
) : GenericEventMessage(creationDate, isRead, type, _links, member), BasicSystemMessage {

    override fun getResourceString(): Int = AppStrings.malt_plus_manager_has_changed

    /**
     * The resource takes no format arguments, so no value from the message data appears in the
     * text.
     */
    override fun getFullMessage(context: Context): Spanned {
        return (context.getString(AppStrings.info) + " " + context.getString(getResourceString())).toSpanned()
    }

    override fun getSummary(context: Context): String {
        return context.getString(getResourceString())
    }
}
