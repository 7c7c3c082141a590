/*
 * Groups Invitation records with a code, point counts and a highlight flag, and exposes _links as
 * links.
 */
package com.calvomex.api.models

data class InvitationSummary(
    val invitations: Array<Invitation>,
    val maxBeforeReward: Int,
    val invitationCode: String,
    val points: Int,
    val badgePoints: Int,
    val seenHighlight: Boolean,
    val _links: Array<ResourceLink>
) : ApiResource {
    /**
     * The getter returns the _links array itself, and the generated equals compares arrays by
     * reference.
     */
    override val links: Array<ResourceLink> get() = _links
}
