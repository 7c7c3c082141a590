/*
 * Describes a highlight's clickable text and the action it triggers, with each possible target
 * paired with its own click handler.
 */
package app.highlight

import com.calvomex.api.models.ActivityLink
import com.calvomex.api.models.LinkAction
import com.calvomex.api.models.ResourceLink

/**
 * The href, resource and activity targets may each be null, and each handler takes the value of
 * its own target.
 */
data class HighlightLink(
    val clickableText: String,
    val linkActionType: LinkAction,
    val href: String?,
    val onHrefClick: (String) -> Unit,
    val resourceLink: ResourceLink?,
    val onResourceLinkClick: (ResourceLink) -> Unit,
    val relatedActivity: ActivityLink?,
    val onRelatedActivityClick: (ActivityLink) -> Unit
)
