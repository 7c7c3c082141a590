/*
 * Duration units; each entry's value string equals its constant name.
 */
package com.calvomex.api.models

enum class ClientProjectDurationUnit(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    DAYS("DAYS"),
    WEEKS("WEEKS"),
    MONTHS("MONTHS"),
    LESS_THAN_A_MONTH("LESS_THAN_A_MONTH"),
}
