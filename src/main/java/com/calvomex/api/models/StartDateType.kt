/*
 * Start date kinds ASAP, CHOSEN_DATE and UNKNOWN, plus a _UNHANDLED constant.
 */
package com.calvomex.api.models

enum class StartDateType(val value: String) {

    _UNHANDLED("_UNHANDLED"),

    ASAP("ASAP"),

    CHOSEN_DATE("CHOSEN_DATE"),

    UNKNOWN("UNKNOWN");
}
