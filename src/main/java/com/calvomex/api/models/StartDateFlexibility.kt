/*
 * Tolerance around a start date, from two days to one month, or NOT_FLEXIBLE; each value equals
 * its constant name.
 */
package com.calvomex.api.models

enum class StartDateFlexibility(val value: String) {

    _UNHANDLED("_UNHANDLED"),

    MORE_OR_LESS_2_DAYS("MORE_OR_LESS_2_DAYS"),

    MORE_OR_LESS_1_WEEK("MORE_OR_LESS_1_WEEK"),

    MORE_OR_LESS_1_MONTH("MORE_OR_LESS_1_MONTH"),

    NOT_FLEXIBLE("NOT_FLEXIBLE");
}
