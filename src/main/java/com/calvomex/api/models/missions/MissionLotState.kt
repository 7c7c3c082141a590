/*
 * Lists the states a mission lot can take, each carrying a string value identical to its constant
 * name.
 */
package com.calvomex.api.models.missions

enum class MissionLotState(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    IN_PROGRESS("IN_PROGRESS"),
    AWAITING_VALIDATION("AWAITING_VALIDATION"),
    AWAITING_PAYMENT("AWAITING_PAYMENT"),
    AWAITING_APPRAISAL("AWAITING_APPRAISAL"),
    AWAITING_APPRAISAL_FROM_CLIENT("AWAITING_APPRAISAL_FROM_CLIENT"),
    PAID("PAID"),
    ZERO_WORK("ZERO_WORK"),
    CANCELLED("CANCELLED")
}
