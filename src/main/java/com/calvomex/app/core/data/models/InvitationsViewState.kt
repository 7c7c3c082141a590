/*
 * Holds the state of a "last invited" block: four display flags or counts plus up to three
 * optional invitations, and it can be serialized. Its equals requires the four scalar fields to
 * match exactly. It then compares each invitation slot only by display name, and only when both
 * sides hold an invitation. hashCode mixes in only the scalar fields, so any two equal instances
 * get the same hash.
 */
package com.calvomex.app.core.data.models

import com.calvomex.api.models.Invitation
import com.calvomex.app.core.data.models.extensions.invitations.displayName

import java.io.Serializable

data class InvitationsViewState(
    val totalExtra: Int,
    val showExtraPlus: Boolean,
    val showTagNbPointsToWin: Boolean,
    val showTotal: Boolean,
    val invited1: Invitation?,
    val invited2: Invitation?,
    val invited3: Invitation?): Serializable {

    // Invitations are compared by display name; a missing one on either side matches
    override fun equals(other: Any?): Boolean {
        if (other != null && other is InvitationsViewState) {
            val item: InvitationsViewState = other
            // Any difference in the count or the three flags decides the result before the
            // invitations are looked at.
            if (this.totalExtra != item.totalExtra || this.showExtraPlus != item.showExtraPlus || this.showTagNbPointsToWin != item.showTagNbPointsToWin || this.showTotal != item.showTotal) {
                return false
            }
            // A null slot on either side passes this check. For example, this.invited1 = null
            // against other.invited1 named "Ana" is still a match.
            if (this.invited1 != null && item.invited1 != null && this.invited1.displayName != item.invited1.displayName) {
                return false
            }
            if (this.invited2 != null && item.invited2 != null && this.invited2.displayName != item.invited2.displayName) {
                return false
            }
            if (this.invited3 != null && item.invited3 != null && this.invited3.displayName != item.invited3.displayName) {
                return false
            }
            // All four scalar fields match, and every slot filled on both sides has the same
            // display name.
            return true
        }
        return false
    }

    /**
     * Int.hashCode() is the value itself. For totalExtra 2 with showExtraPlus true and the other
     * flags false, the result is 62 + 1 = 63 after the second step. From there it is only
     * multiplied by 31, wrapping on overflow.
     */
    override fun hashCode() = totalExtra.hashCode().times(31).let {
        it + (if (showExtraPlus) 1 else 0)
    }.times(31).let {
        it + (if (showTagNbPointsToWin) 1 else 0)
    }.times(31).let {
        it + (if (showTotal) 1 else 0)

    }.times(31).let {
        // Invitations add nothing, because equals lets a missing invitation match any other one.
        it

    }.times(31).let {
        it

    }.times(31).let {
        it
    }
}
