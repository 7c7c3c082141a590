/*
 * Time units for DurationChoice, with each value string matching its constant's name.
 */
package com.calvomex.api.models

/**
 * 
 * Values: _UNHANDLED,DAYS,WEEKS,MONTHS
 */
public enum class DurationChoiceUnit(public val value: kotlin.String) {
    _UNHANDLED("_UNHANDLED"),
    DAYS("DAYS"),
    WEEKS("WEEKS"),
    MONTHS("MONTHS"),
}
