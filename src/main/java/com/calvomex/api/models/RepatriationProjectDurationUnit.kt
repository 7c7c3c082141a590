/*
 * Units for a repatriation project's duration, including NO_VALUE and LESS_THAN_A_MONTH besides
 * days, weeks and months.
 */
package com.calvomex.api.models

enum class RepatriationProjectDurationUnit(val value: kotlin.String) {
    _UNHANDLED("_UNHANDLED"), 
    NO_VALUE("NO_VALUE"), 
    DAYS("DAYS"), 
    WEEKS("WEEKS"), 
    MONTHS("MONTHS"), 
    LESS_THAN_A_MONTH("LESS_THAN_A_MONTH");
}
