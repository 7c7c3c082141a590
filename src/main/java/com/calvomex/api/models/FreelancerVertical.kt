/*
 * Lists freelancer verticals, and each constant's value string matches its own name.
 */
package com.calvomex.api.models

enum class FreelancerVertical(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    REGULAR("REGULAR"),
    STRATEGY("STRATEGY")
}
