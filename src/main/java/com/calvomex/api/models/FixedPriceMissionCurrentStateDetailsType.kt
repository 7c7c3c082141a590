/*
 * Fixed-price mission state categories, each holding its string form in `value`.
 */
package com.calvomex.api.models

enum class FixedPriceMissionCurrentStateDetailsType(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    ONGOING("ONGOING"),
    COMPLETED("COMPLETED"),
    CANCELLED("CANCELLED");
}
