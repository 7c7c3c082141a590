/*
 * API request acknowledging a notification by its delivery id and delivery token.
 */
package com.calvomex.api.models

data class AcknowledgeNotificationRequest(
    val deliveryId: String,
    val deliveryToken: String,
) : ApiRequest
