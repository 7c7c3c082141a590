/*
 * Workplace options, each with a value string equal to its constant name.
 */
package com.calvomex.api.models

enum class WorkplacePreference(val value: String) {
    ONSITE("ONSITE"),
    REMOTE("REMOTE")
}
