/*
 * Lists freelancer seniority tiers; each constant's value string equals its own name.
 */
package com.calvomex.api.models

enum class SeniorityLevel(val value: String) {

    _UNHANDLED("_UNHANDLED"),

    NEW_FREELANCER("NEW_FREELANCER"),

    FEW_JOBS_FREELANCER("FEW_JOBS_FREELANCER"),

    ESTABLISHED_FREELANCER("ESTABLISHED_FREELANCER");
}
