/*
 * Project work frequency, from one to four days per week or full time; each value string matches
 * its constant name.
 */
package com.calvomex.api.models

enum class ClientProjectFrequency(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    ONE_DAY_PER_WEEK("ONE_DAY_PER_WEEK"),
    TWO_DAYS_PER_WEEK("TWO_DAYS_PER_WEEK"),
    THREE_DAYS_PER_WEEK("THREE_DAYS_PER_WEEK"),
    FOUR_DAYS_PER_WEEK("FOUR_DAYS_PER_WEEK"),
    FULL_TIME("FULL_TIME"),
}
