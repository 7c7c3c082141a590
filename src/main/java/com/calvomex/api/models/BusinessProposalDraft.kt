/*
 * Models a proposal draft with a subject, taxes and a draft type. The plain description, the
 * enriched description and the reason taxes cannot be updated all default to null.
 */
package com.calvomex.api.models

open class BusinessProposalDraft(
        val subject: String,
        val taxes: Array<TaxResource>,
        val type: BusinessProposalDraftType,
        val _links : Array<ResourceLink>,
        val description : String? = null,
        val enrichedTextDescription : String? = null,
        val taxesNotUpdatableReason : TaxesNotUpdatableReason? = null
) : ApiResource  {
    override val links: Array<ResourceLink> get() {
        return _links
    }
}
