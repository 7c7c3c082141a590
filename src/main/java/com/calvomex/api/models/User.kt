/*
 * Holds a user's names, email, optional phone number, feature flags, preferences and app
 * restriction.
 */
package com.calvomex.api.models

data class User(
        val firstName: String,
        val lastName: String,
        val hasActiveClientProjectOffers: Boolean,
        val features: Array<UserFeature>,
        val preferences: UserPreferences,
        val appRestriction: MobileAppRestriction,
        val freelancerVertical: FreelancerVertical?,
        val _links: Array<ResourceLink>,
        val email: String,
        val phoneNumber: String? = null
) : ApiResource {
    /**
     * Returns the _links array itself rather than a copy, so callers share that array.
     */
    override val links: Array<ResourceLink> get() {
        return _links
    }
}
