/*
 * Weekly working frequency of a repatriation project, from one to four days per week or FULL_TIME;
 * value strings mirror the constant names.
 */
package com.calvomex.api.models

enum class RepatriationProjectFrequency(val value: kotlin.String) {
    _UNHANDLED("_UNHANDLED"), 
    ONE_DAY_PER_WEEK("ONE_DAY_PER_WEEK"), 
    TWO_DAYS_PER_WEEK("TWO_DAYS_PER_WEEK"), 
    THREE_DAYS_PER_WEEK("THREE_DAYS_PER_WEEK"), 
    FOUR_DAYS_PER_WEEK("FOUR_DAYS_PER_WEEK"), 
    FULL_TIME("FULL_TIME");
}
