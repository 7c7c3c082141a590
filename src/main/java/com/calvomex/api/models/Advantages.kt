/*
 * Describes one profile advantage: its type, whether it is unlocked, and the status, points and
 * average rating needed to activate it. Group is optional. The class is Serializable so the whole
 * object can be passed at once.
 */
package com.calvomex.api.models

import java.io.Serializable

data class Advantages(
        val type: Advantages.Type,
        val unlocked: Boolean,
        val requiredStatusToActivate: ProfileStatuses,
        val requiredPointsToActivate: Int,
        val remainingPointsToActivate: Int,
        val requiredAverageRatingToActivate: Double,
        val group: Advantages.Group? = null
): Serializable {
    /**
     * Each constant's value string equals its own name, including _UNHANDLED.
     */
    enum class Type(val value: String) {
        _UNHANDLED("_UNHANDLED"),
        VISIBILITY_X3("VISIBILITY_X3"),
        VISIBILITY_X6("VISIBILITY_X6"),
        VISIBILITY_X10("VISIBILITY_X10"),
        DEDICATED_AGENT("DEDICATED_AGENT"),
        FREE_TICKETS("FREE_TICKETS");
    }

    enum class Group(val value: String) {
        _UNHANDLED("_UNHANDLED"),
        VISIBILITY("VISIBILITY");
    }
}
