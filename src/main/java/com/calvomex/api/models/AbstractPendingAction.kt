/*
 * Open base for pending actions, typed by a PendingActionType and exposing its constructor links.
 */
package com.calvomex.api.models

/**
 * The three ids default to null, so a subclass may pass only type and links.
 */
open class AbstractPendingAction(
    val type: PendingActionType,
    val _links: Array<ResourceLink>,
    val projectConversationId: String? = null,
    val projectId: String? = null,
    val clientProjectId: String? = null
) : ApiResource {
    override val links: Array<ResourceLink>
        get() = _links
}
