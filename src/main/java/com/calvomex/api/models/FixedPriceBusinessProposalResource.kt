package com.calvomex.api.models

/**
 * Every instance passes type FIXED_PRICE_PROPOSAL to the parent, and resource and action
 * default to null. Only fixedPriceDetails, state and currencyCode are declared here.
 */
open class FixedPriceBusinessProposalResource (
  val fixedPriceDetails: FixedPriceContractResource,
  val state: MissionState,
  val currencyCode: String,
  subject: String,
  client: MissionClientResource,
  documents: Array<DownloadableDocument>,
  contractType: MissionResourceContractType,
  isActive: Boolean,
  isVisible: Boolean,
  _links: Array<ResourceLink>,
  resource: CustomerTermsResource? = null,
  action: MissionItemAction? = null
) : AbstractMissionResource (
  subject = subject,
  client = client,
  documents = documents,
  contractType = contractType,
  type = MissionResourceType.FIXED_PRICE_PROPOSAL,
  canBeAmended = isActive,
  canBeCancelled = isVisible,
  _links = _links,
  clientTerms = resource,
  primaryAction = action
)
{
  override val links: Array<ResourceLink>
    get () = this._links
  
}
