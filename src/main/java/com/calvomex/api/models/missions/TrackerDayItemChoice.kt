/*
 * Maps a day's worked share to a choice: 1.0 full day, 0.5 half day, 0.0 not worked.
 */
package com.calvomex.api.models.missions

enum class TrackerDayItemChoice(val value: Double) {
    FULL_DAY(1.0),
    HALF_DAY(0.5),
    NOT_WORKED(0.0);

    companion object {
        /**
         * Uses exact Double equality, so 0.75 or any other unlisted value returns null.
         */
        fun from(value: Double): TrackerDayItemChoice? {
            return TrackerDayItemChoice.values().find { it.value == value }
        }
    }
}
