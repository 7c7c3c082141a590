/*
 * Mission model for cost-plus contracts: it adds the contract, state, lots, earnings, estimations
 * and currency to the shared mission fields. It forwards the shared fields to
 * AbstractMissionResource with the type fixed to COST_PLUS.
 */
package com.calvomex.api.models

import com.calvomex.api.models.missions.MissionLotResource
import java.util.Date

/**
 * Parameters without val, such as subject, client and documents, are not stored here; they only
 * pass through to the superclass constructor.
 */
open class CostPlusMissionResource(val startDate: Date, val costPlusContract: CostPlusContractResource, val state: MissionState, val lots: Array<MissionLotResource>, val totalEarningsIncludingTaxes: Double, val monthlyEstimation: Amounts, val missionEstimation: Amounts, val currencyCode: String, subject: String, client: MissionClientResource, documents: Array<DownloadableDocument>, contractType: MissionResourceContractType, autoValidatePurchasedDays: Boolean, autoSendMissionSituationLot: Boolean, _links: Array<ResourceLink>, val clientAppraisal: ClientAppraisal? = null, val currentLotMonth: Int? = null, val previousLotMonth: Int? = null, val deliverableDetails: DeliverableDetails? = null, resource: CustomerTermsResource? = null, action: MissionItemAction? = null) : AbstractMissionResource(subject, client, documents, contractType, MissionResourceType.COST_PLUS, autoValidatePurchasedDays, autoSendMissionSituationLot, _links, resource, action) {
    /**
     * Returns the same _links array given to the constructor.
     */
    override val links: Array<ResourceLink> get() {
        return _links
    }
}
