/*
 * Names the draft kinds, cost-plus or fixed price, plus _UNHANDLED.
 */
package com.calvomex.api.models

enum class BusinessProposalDraftType(val value: String?) {
  _UNHANDLED("_UNHANDLED"), COST_PLUS("COST_PLUS"), FIXED_PRICE("FIXED_PRICE");
}
