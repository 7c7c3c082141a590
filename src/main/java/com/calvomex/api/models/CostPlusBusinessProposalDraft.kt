package com.calvomex.api.models

import java.util.Date

/**
 * A business proposal draft to send
 */
open class CostPlusBusinessProposalDraft(
        /**
         * How much you would like to earn if the proposal is accepted
         */
        val freelancerRate: Double,
        /**
         * The estimated work amount per lot
         */
        val estimatedWorkAmountPerLot: Double,
        /**
         * The expected mission duration if the proposal is accepted
         */
        val estimatedMissionDurationInMonths: Int,
        val temporalUnit: TemporalUnit,
        subject: String,
        taxes: Array<TaxResource>,
        _links: Array<ResourceLink>,
        description: String? = null,
        reference: String? = null,
        /**
         * The proposal start date.
         */
        val startDate: Date? = null,
        /**
         * The proposal end date.
         */
        val endDate: Date? = null,
        reason: TaxesNotUpdatableReason? = null,

        val earningsEstimate: EarningsEstimateResource,
        val currencyCode: String,
        val estimatedTotalWorkAmount: Double
) : BusinessProposalDraft
(
        subject, taxes, BusinessProposalDraftType.COST_PLUS, _links, description, reference, reason
)
{

    // The draft type is always COST_PLUS. earningsEstimate, currencyCode and
    // estimatedTotalWorkAmount have no defaults but follow defaulted parameters, so a caller that
    // skips any default must pass these three by name.
    override val links: Array<ResourceLink>
        get() = _links

}
