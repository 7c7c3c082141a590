/*
 * Holds a proposal's title and state text together with its ResourceLink and ProposalAction in one
 * immutable value.
 */
package com.calvomex.app.core.data.models.proposal

import com.calvomex.api.models.ProposalAction
import com.calvomex.api.models.ResourceLink

data class ProposalViewState(
    val title: String,
    val state: String,
    val resourceLink: ResourceLink,
    val proposal: ProposalAction
)
