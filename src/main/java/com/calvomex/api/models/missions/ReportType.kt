/*
 * Pairs each of the two report kinds with an identical string value.
 */
package com.calvomex.api.models.missions

enum class ReportType(val value: String) {
    SIMPLE("SIMPLE"),
    DETAILED("DETAILED")
}
