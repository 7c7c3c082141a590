/*
 * Models a validated-application event whose text is one string resource with no format arguments.
 * getResourceString supplies the ID to both renderers. getFullMessage puts a prefix before the
 * text and returns a Spanned, while getSummary returns the resource text alone.
 */
package com.calvomex.app.core.data.models.conversations.projectMessage

import android.content.Context
import android.text.Spanned
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.GenericEventMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.R
import app.core.extensions.toSpanned
import java.util.Date

class ProjectMaltPlusApplicationValidatedMessage(
    creationDate: Date,
    isOutgoing: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    sender: ConversationMember? = null
) : GenericEventMessage(creationDate, isOutgoing, type, _links, sender),
    BasicSystemMessage
{

    override fun getResourceString(): Int {
        return R.string.project_plus_application_validated_message
    }

    override fun getFullMessage(context: Context): Spanned {
        // There are no placeholders to fill, so the result is always the prefix, a space and the
        // fixed resource text.
        val prefix = context.getString(R.string.checked)
        return (prefix + " " + context.getString(getResourceString())).toSpanned()
    }

    override fun getSummary(context: Context): String {
        return context.getString(getResourceString())
    }
}
