/*
 * An ApiRequest for availability; both optional fields default to null, so callers may pass only
 * availableNow.
 */
package com.calvomex.api.models

import java.util.Date

data class UpdateProfileAvailabilityRequest(
    val availableNow: Boolean,
    val nextAvailabilityDateIfNotAvailable: Date? = null,
    val availabilityTypeIfAvailable: AvailabilityType? = null
): ApiRequest
