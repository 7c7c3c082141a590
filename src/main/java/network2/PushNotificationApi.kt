/*
 * Retrofit POST endpoints to register or delete a push-notification token and to acknowledge a
 * notification. Each returns Response<Unit>, so an HTTP error comes back as a status to check,
 * while connection failures still throw IOException.
 */
package network2

import com.calvomex.api.models.AcknowledgeNotificationRequest
import com.calvomex.api.models.DeletePushNotificationTokenRequest
import com.calvomex.api.models.RegisterPushNotificationTokenRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PushNotificationApi {
    @POST
    suspend fun registerToken(
        @Url url: String,
        @Body request: RegisterPushNotificationTokenRequest,
    ): Response<Unit>

    @POST
    suspend fun acknowledgeNotification(
        @Url url: String,
        @Body request: AcknowledgeNotificationRequest,
    ): Response<Unit>

    @POST
    suspend fun deleteToken(
        @Url url: String,
        @Body request: DeletePushNotificationTokenRequest,
    ): Response<Unit>
}
