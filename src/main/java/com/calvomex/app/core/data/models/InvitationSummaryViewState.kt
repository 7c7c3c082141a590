/*
 * Holds the state of an invitation summary screen and can be serialized. Its equals and hashCode
 * are overridden to use seven of its eight fields. The three `var` flags and counts can change
 * after construction, and any change alters the object's equality and hash.
 */
package com.calvomex.app.core.data.models

import com.calvomex.api.models.ResourceLink

import java.io.Serializable

data class InvitationSummaryViewState(
        var hasBadgeMaltLinker: Boolean,
        var hasAlreadySeenTutorialView: Boolean,
        var maxInvitationsBeforeReward: Int,
        val nbPointsPerInvitation: Int,
        val nbPointsPerInvitationLabel: String,
        val urlInvitation: String,
        val lastInvited: InvitationsViewState,
        val tutorialAcknowledgmentLink: ResourceLink?
): Serializable {

    // tutorialAcknowledgmentLink is left out of the comparison
    override fun equals(other: Any?): Boolean {
        if (other != null && other is InvitationSummaryViewState) {
            // The `lastInvited` check goes through InvitationsViewState.equals, which accepts a
            // missing invitation on either side, so two summaries can be equal even when their
            // invitation slots differ.
            return hasBadgeMaltLinker == other.hasBadgeMaltLinker
                    && hasAlreadySeenTutorialView == other.hasAlreadySeenTutorialView
                    && maxInvitationsBeforeReward == other.maxInvitationsBeforeReward
                    && nbPointsPerInvitation == other.nbPointsPerInvitation
                    && nbPointsPerInvitationLabel == other.nbPointsPerInvitationLabel
                    && urlInvitation == other.urlInvitation
                    && lastInvited == other.lastInvited
        }
        // Null, or an object of any other type, is never equal.
        return false
    }

    // Uses the same fields as equals, so tutorialAcknowledgmentLink is left out here too
    override fun hashCode(): Int {
        // Each later field multiplies the running value by 31 before it is added. For example,
        // raising maxInvitationsBeforeReward from 3 to 4 shifts the result by 31^4 = 923521, with
        // Int overflow wrapping silently.
        var result = hasBadgeMaltLinker.hashCode()
        result = 31 * result + hasAlreadySeenTutorialView.hashCode()
        result = 31 * result + maxInvitationsBeforeReward
        result = 31 * result + nbPointsPerInvitation
        result = 31 * result + nbPointsPerInvitationLabel.hashCode()
        result = 31 * result + urlInvitation.hashCode()
        result = 31 * result + lastInvited.hashCode()
        return result
    }
}
