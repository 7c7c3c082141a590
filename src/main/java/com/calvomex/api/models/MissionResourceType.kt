/*
 * Lists the two contract kinds plus a proposal variant of each; each value matches its name.
 */
package com.calvomex.api.models

enum class MissionResourceType (val value: String) {
    `_UNHANDLED`("_UNHANDLED"),
    FIXED_PRICE("FIXED_PRICE"),
    COST_PLUS("COST_PLUS"),
    FIXED_PRICE_PROPOSAL("FIXED_PRICE_PROPOSAL"),
    COST_PLUS_PROPOSAL("COST_PLUS_PROPOSAL")
}
