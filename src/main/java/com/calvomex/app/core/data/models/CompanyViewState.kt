/*
 * Immutable UI state. Both API model references may be null, but every display string is non-null,
 * so callers pass empty text rather than null.
 */
package com.calvomex.app.core.data.models

import com.calvomex.api.models.ClientProjectOfferClient
import com.calvomex.api.models.ConversationMemberCompany

data class CompanyViewState(
    val company: ConversationMemberCompany?,
    val client: ClientProjectOfferClient?,
    val title: String,
    val description: String,
    val teamSize: String,
    val area: String,
    val size: String,
    val isPartiallyVisible: Boolean,
)
