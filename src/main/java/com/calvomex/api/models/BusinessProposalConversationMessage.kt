/*
 * Extends the conversation message with a proposal title, totals before and after taxes, a
 * contract type and both parties. Creation date, read flag, type, links and member pass straight
 * to the superclass constructor, and member defaults to null.
 */
package com.calvomex.api.models

import java.util.Date

open class BusinessProposalConversationMessage(
    val title: String,
    val totalAmountExcludingTaxes: Double,
    val totalAmountIncludingTaxes: Double,
    val contractType: ContractType,
    val freelancer: ConversationUser,
    val customer: ConversationUser,
    creationDate: Date,
    isRead: Boolean,
    type: ConversationMessageType,
    _links: Array<ResourceLink>,
    member: ConversationMember? = null
) : AbstractConversationMessage(creationDate, isRead, type, _links, member) {

  /**
   * Offers _UNHANDLED alongside the two contract kinds, each value matching its constant name.
   */
  enum class ContractType(val value: String?) {
    _UNHANDLED("_UNHANDLED"),
    FIXED_PRICE("FIXED_PRICE"), COST_PLUS("COST_PLUS");
  }

  /**
   * Since _links here is only a constructor parameter, this getter reads the _links property
   * inherited from the superclass.
   */
  override val links: Array<ResourceLink> get() {
    return _links
  }
}
