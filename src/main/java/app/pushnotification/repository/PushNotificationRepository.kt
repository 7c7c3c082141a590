/*
 * Declares the push-notification token and acknowledgement operations, each suspending and
 * reporting its outcome as a StateData holding an EmptyResource.
 */
package app.pushnotification.repository

import app.state.StateData
import com.calvomex.api.models.EmptyResource

interface PushNotificationRepository {
  suspend fun registerToken(pushNotificationToken: String, appVersionCode: Int): StateData<EmptyResource>
  suspend fun acknowledge(notificationId: String, platformNotificationId: String): StateData<EmptyResource>
  suspend fun unregisterToken(pushNotificationToken: String): StateData<EmptyResource>
}
