/*
 * Serializable pair of a delivery identifier and delivery token.
 */
package com.calvomex.app.core.data.models.common

import java.io.Serializable

data class DeliveryPushNotificationInfos(val deliveryId: String, val deliveryToken: String) : Serializable
