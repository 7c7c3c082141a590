/*
 * Team-size buckets from LESS_THAN_5 to MORE_THAN_50, with UNKNOWN kept separate from _UNHANDLED;
 * each value string equals its name.
 */
package com.calvomex.api.models

enum class ClientProjectTeamSize(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    UNKNOWN("UNKNOWN"),
    LESS_THAN_5("LESS_THAN_5"),
    BETWEEN_5_AND_14("BETWEEN_5_AND_14"),
    BETWEEN_15_AND_29("BETWEEN_15_AND_29"),
    BETWEEN_30_AND_50("BETWEEN_30_AND_50"),
    MORE_THAN_50("MORE_THAN_50"),
}
