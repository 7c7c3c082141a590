/*
 * Represents a pending action for a project that was applied to and awaits a proposal. It adds the
 * project title, an optional interest date and an optional draft-quote editability flag.
 */
package com.calvomex.api.models

import java.util.Date

/**
 * Open for subclassing. _links is a plain constructor parameter and is passed to
 * AbstractPendingAction with the fixed action type.
 */
open class AppliedProjectWaitingForProposalResource(
        val projectTitle: String,
        _links: Array<ResourceLink>,
        val interestedDate: Date? = null,
        val isDraftQuoteEditable: Boolean? = null
) : AbstractPendingAction(PendingActionType.APPLIED_PROJECT_WAITING_FOR_PROPOSAL, _links)
{
    // Resolves to the inherited _links property
    override val links: Array<ResourceLink>
        get() = _links
}
