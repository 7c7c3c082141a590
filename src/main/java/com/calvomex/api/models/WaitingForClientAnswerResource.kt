/*
 * Pending action of type PROJECT_WAITING_FOR_CLIENT_ANSWER that holds a project title and an
 * optional interested date, which defaults to null.
 */
package com.calvomex.api.models

import java.util.Date

open class WaitingForClientAnswerResource(
        val projectTitle: String,
        _links: Array<ResourceLink>,
        val interestedDate: Date? = null
) : AbstractPendingAction(PendingActionType.PROJECT_WAITING_FOR_CLIENT_ANSWER, _links) {

    override val links: Array<ResourceLink> get() {
        return _links
    }
}
