/*
 * Lists the contract kinds, with each value string equal to its entry name.
 */
package com.calvomex.api.models

enum class MissionResourceContractType (val value: String) {
    `_UNHANDLED`("_UNHANDLED"),
    FIXED_PRICE("FIXED_PRICE"),
    COST_PLUS("COST_PLUS")
}
