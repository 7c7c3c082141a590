/*
 * Holds the sourcing opportunities onboarding acknowledgement flag and resource links exposed
 * through links.
 */
package com.calvomex.api.models

data class UserPreferences(
        val sourcingOpportunitiesOnboardingAcknowledged: Boolean,
        val _links: Array<ResourceLink>
) : ApiResource {
    override val links: Array<ResourceLink> get() {
        return _links
    }
}
