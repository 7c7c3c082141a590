/*
 * Open base for conversation resources, with creation and last-event dates, a read flag, a status
 * and a type.
 */
package com.calvomex.api.models

import java.util.Date

open class AbstractConversation(
    val creationDate: Date,
    val lastEventDate: Date,
    val read: Boolean,
    val status: ConversationStatus,
    val type: ConversationType,
    val _links: Array<ResourceLink>,
) : ApiResource {
    /**
     * Returns the _links constructor array itself as the ApiResource links.
     */
    override val links: Array<ResourceLink>
        get() = _links
}
