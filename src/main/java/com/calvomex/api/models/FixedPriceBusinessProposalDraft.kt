/*
 * Fixed-price draft adding quote lines, currency and optional billing details, always passing type
 * FIXED_PRICE to the parent.
 */
package com.calvomex.api.models

/**
 * Parent arguments are renamed: notes goes to description, reference to enrichedTextDescription,
 * and reason to taxesNotUpdatableReason.
 */
open class FixedPriceBusinessProposalDraft (
  val lines: Array<QuoteLineResource>,
  subject: String,
  taxes: Array<TaxResource>,
  _links: Array<ResourceLink>,
  val currencyCode: String,
  notes: String? = null,
  reference: String? = null,
  val billingDetails: FixedPriceBillingDetails? = null,
  reason: TaxesNotUpdatableReason? = null

) : BusinessProposalDraft (
  subject = subject,
  taxes = taxes,
  type = BusinessProposalDraftType.FIXED_PRICE,
  _links = _links,
  description = notes,
  enrichedTextDescription = reference,
  taxesNotUpdatableReason = reason
)
{
  override val links: Array<ResourceLink>
    get () = this._links
}
