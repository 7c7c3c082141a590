/*
 * Pending action for a project with a title, which always passes
 * PROJECT_WAITING_FOR_APPLICATION_OR_REFUSAL as its type to AbstractPendingAction.
 */
package com.calvomex.api.models

open class PendingProjectWaitingForApplicationOrDeclineResource(
    val projectTitle: String,
    _links: Array<ResourceLink>
) : AbstractPendingAction(
    PendingActionType.PROJECT_WAITING_FOR_APPLICATION_OR_REFUSAL,
    _links
) {
    // Resolves to the inherited _links property
    override val links: Array<ResourceLink>
        get() = _links
}
