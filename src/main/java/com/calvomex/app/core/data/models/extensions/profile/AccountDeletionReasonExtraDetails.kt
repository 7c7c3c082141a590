/*
 * Immutable value holder for a deletion reason. It carries the tag, title, description, link text
 * and link action, with an optional href, resource link and related activity that all default to
 * null.
 */
package com.calvomex.app.core.data.models.extensions.profile

import com.calvomex.api.models.AccountDeletionReason
import com.calvomex.api.models.LinkAction
import com.calvomex.api.models.ResourceLink

data class AccountDeletionReasonExtraDetails(

    val tag: String,
    val title: String,
    val description: String,
    val textLink: String,
    val type: LinkAction,
    val href: String? = null,
    val resourceLink: ResourceLink? = null,
    val relatedActivity: AccountDeletionReason.RelatedActivity? = null
)
