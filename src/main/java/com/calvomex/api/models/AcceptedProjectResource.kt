/*
 * Pending action for an accepted project, always typed ACCEPTED_PROJECT and carrying the project
 * title, with links passed up to the parent.
 */
package com.calvomex.api.models

open class AcceptedProjectResource(
    val projectTitle: String,
    _links: Array<ResourceLink>,
) : AbstractPendingAction(
    type = PendingActionType.ACCEPTED_PROJECT,
    _links = _links,
) {
    override val links: Array<ResourceLink>
        get() = _links
}
