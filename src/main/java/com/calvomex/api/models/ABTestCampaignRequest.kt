/*
 * Request holding only the identifier of an A/B test campaign.
 */
package com.calvomex.api.models

class ABTestCampaignRequest(
    val campaignId: String,
)
