/*
 * Implements the push-notification repository by sending each request to PushNotificationApi at an
 * address taken from the current session. Each method reads a link's href from
 * appSessionManager.resource, builds the request body, runs the API call through fetchDataApi on
 * Dispatchers.IO and maps the result with toEmptyResource. No state is kept between calls, and the
 * session resource is read again on every call.
 */
package app.pushnotification.repository

import network2.PushNotificationApi
import app.network.api.fetchDataApi
import app.network.api.toEmptyResource
import app.state.StateData
import com.calvomex.api.models.AcknowledgeNotificationRequest
import com.calvomex.api.models.DeletePushNotificationTokenRequest
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.RegisterPushNotificationTokenRequest
import com.calvomex.app.core.data.models.extensions.common.linkAcknowledgePushNotificationToken
import com.calvomex.app.core.data.models.extensions.common.linkDeletePushNotificationToken
import com.calvomex.app.core.data.models.extensions.common.linkRegisterPushNotificationToken
import kotlinx.coroutines.Dispatchers
import session.AppSessionManager

class PushNotificationRepositoryImpl(
  private val pushNotificationApi: PushNotificationApi,
  private val appSessionManager: AppSessionManager
) : PushNotificationRepository {

  override suspend fun registerToken(pushNotificationToken: String, appVersionCode: Int): StateData<EmptyResource> {
    val registerUserProfileResource = appSessionManager.resource.linkRegisterPushNotificationToken
    // The platform is always ANDROID, and the token and version code are passed through from the
    // caller unchanged.
    val registerPushNotificationTokenRequest = RegisterPushNotificationTokenRequest(
        platform = RegisterPushNotificationTokenRequest.Platform.ANDROID,
        token = pushNotificationToken,
        appVersion = appVersionCode
    )
    return fetchDataApi(Dispatchers.IO) {
      pushNotificationApi.registerToken(registerUserProfileResource.href, registerPushNotificationTokenRequest)
    }.toEmptyResource()
  }

  override suspend fun acknowledge(notificationId: String, platformNotificationId: String): StateData<EmptyResource> {
    // The arguments are positional: platformNotificationId is passed first, then notificationId,
    // which is the reverse of this method's parameter order.
    val acknowledgeNotificationRequest = AcknowledgeNotificationRequest(platformNotificationId, notificationId)
    return fetchDataApi(Dispatchers.IO) {
      // Here the link is read inside the block given to fetchDataApi, whereas registerToken and
      // unregisterToken read it before calling fetchDataApi.
      val acknowledgePushNotificationTokenResource = appSessionManager.resource.linkAcknowledgePushNotificationToken
      pushNotificationApi.acknowledgeNotification(acknowledgePushNotificationTokenResource.href, acknowledgeNotificationRequest)
    }.toEmptyResource()
  }

  override suspend fun unregisterToken(pushNotificationToken: String): StateData<EmptyResource> {
    val deletePushNotificationTokenResource = appSessionManager.resource.linkDeletePushNotificationToken
    val deletePushNotificationTokenRequest = DeletePushNotificationTokenRequest(pushNotificationToken)
    return fetchDataApi(Dispatchers.IO) {
      pushNotificationApi.deleteToken(deletePushNotificationTokenResource.href, deletePushNotificationTokenRequest)
    }.toEmptyResource()
  }
}
