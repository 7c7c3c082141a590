/*
 * Request body naming the single push notification token to delete.
 */
package com.calvomex.api.models

public data class DeletePushNotificationTokenRequest (

    val token: kotlin.String

) : ApiRequest
