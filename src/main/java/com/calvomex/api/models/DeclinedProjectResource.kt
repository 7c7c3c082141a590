/*
 * Pending action whose type is always DECLINED_PROJECT; it adds a projectTitle, and links returns
 * _links.
 */
package com.calvomex.api.models

open class DeclinedProjectResource(
    val projectTitle:String,
    _links: Array<ResourceLink>,
): AbstractPendingAction(PendingActionType.DECLINED_PROJECT, _links) {
    override val links: Array<ResourceLink> get() { return _links }
}
