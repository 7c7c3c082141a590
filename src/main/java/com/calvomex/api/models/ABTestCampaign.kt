/*
 * Enum type for A/B test campaigns, each constant carrying a string value.
 */
package com.calvomex.api.models

enum class ABTestCampaign(val value: String) {
}
