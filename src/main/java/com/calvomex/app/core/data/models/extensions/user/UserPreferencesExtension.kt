/*
 * Exposes the link used to acknowledge the sourcing-opportunities onboarding.
 */
package com.calvomex.app.core.data.models.extensions.user

import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.UserPreferences
import com.calvomex.app.core.data.models.extensions.common.get

/**
 * Looks the link up with the common get operator on links, keyed by the acknowledge-onboarding
 * workflow relation.
 */
val UserPreferences.linkAcknowledgeSourcingOpportunitiesOnboarding: ResourceLink?
    get() = links[ResourceLinks.ACKNOWLEDGE_SOURCING_OPPORTUNITIES_ONBOARDING_WORKFLOW]
