/*
 * Lists temporal units: _UNHANDLED alongside DAY and HOUR, each value repeating its constant's
 * name.
 */
package com.calvomex.api.models

enum class TemporalUnit(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    DAY("DAY"),
    HOUR("HOUR"),
}
