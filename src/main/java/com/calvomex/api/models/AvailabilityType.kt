/*
 * Lists weekly availability levels as enum constants, each carrying a string value identical to
 * its own name.
 */
package com.calvomex.api.models

enum class AvailabilityType(val value: String?) {
  _UNHANDLED("_UNHANDLED"),
  ONE_DAY_PER_WEEK("ONE_DAY_PER_WEEK"),
  TWO_DAYS_PER_WEEK("TWO_DAYS_PER_WEEK"),
  THREE_DAYS_PER_WEEK("THREE_DAYS_PER_WEEK"),
  FOUR_DAYS_PER_WEEK("FOUR_DAYS_PER_WEEK"),
  EVENINGS_AND_WEEKENDS("EVENINGS_AND_WEEKENDS"),
  FULL_TIME("FULL_TIME");
}
