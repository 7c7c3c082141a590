/*
 * Receives Firebase Cloud Messaging messages and turns each one into a system notification.
 * onMessageReceived picks the activity to open: MainActivity when the app has no task, otherwise
 * HomeActivity. It builds the content intent through buildActivityIntent and lets addActionButtons
 * attach buttons for known notification types. Each button's PendingIntent targets
 * PushNotificationActionService through buildServiceIntent, or an activity through
 * buildActivityIntent, depending on NotificationActionHelper. Deeplink, type and delivery
 * acknowledgment data from the message payload are copied into these intents as extras. Each
 * intent also gets a time-based action, so PendingIntents built for different notifications stay
 * distinct.
 */
package com.calvomex.app.services.pushnotifications

import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calvomex.app.R
import com.calvomex.app.core.data.models.common.DeliveryPushNotificationInfos
import com.calvomex.app.ui.home.HomeActivity
import com.calvomex.app.ui.home.MainActivity
import notification.NotificationActionHelper
import notification.NotificationActionType
import timber.log.Timber

class PushNotificationService : FirebaseMessagingService() {

    /**
     * These are the keys looked up in the message data map, and the getters below return the same
     * values.
     */
    companion object {
        const val TYPE_KEY = "type"
        const val DEEPLINK_KEY = "deeplink"
        const val ACTION_TYPE_KEY = "actionType"

        const val DELIVERY_ID_KEY = "CIO-Delivery-ID" // coming from the notification itself
        const val DELIVERY_TOKEN_KEY = "CIO-Delivery-Token" // coming from the notification itself

        fun getDeeplinkKey(): String {
            return DEEPLINK_KEY
        }

        fun getDeliveryIdKey(): String {
            return DELIVERY_ID_KEY
        }

        fun getDeliveryTokenKey(): String {
            return DELIVERY_TOKEN_KEY
        }

        fun getActionTypeKey(): String {
            return ACTION_TYPE_KEY
        }

        fun getTypeKey(): String {
            return TYPE_KEY
        }
    }

    /**
     * Adds one button whose tap is handled by the service when
     * NotificationActionHelper.isServiceAction returns true, and by an activity otherwise.
     */
    private fun addActionButton(
        remoteMessage: RemoteMessage,
        useMain: Boolean,
        notificationBuilder: NotificationCompat.Builder,
        notificationId: Int,
        pendingIntentMode: Int,
        actionType: NotificationActionType,
        title: String
    ) {
        val actionButtonPendingIntent: PendingIntent =
            if (NotificationActionHelper.isServiceAction(actionType)) {
                // Both branches use request code 0. The distinct actions set by the intent
                // builders keep these PendingIntents from matching earlier ones, since
                // PendingIntent matching compares the action but ignores extras.
                PendingIntent.getService(
                    this,
                    0,
                    buildServiceIntent(remoteMessage, notificationId, actionType),
                    pendingIntentMode
                )
            } else {
                PendingIntent.getActivity(
                    this,
                    0,
                    buildActivityIntent(remoteMessage, useMain, notificationId, actionType),
                    pendingIntentMode
                )
            }
        // Icon 0 gives the button no icon. The label is wrapped in an HTML font tag, with the
        // resource color inserted as its decimal Int value.
        val builderAction = NotificationCompat.Action.Builder(
            0,
            HtmlCompat.fromHtml(
                "<font color=\"" + ContextCompat.getColor(
                    applicationContext,
                    R.color.joy_primary_50
                ) + "\">" + title + "</font>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ),
            actionButtonPendingIntent
        ).build()

        notificationBuilder.addAction(builderAction)
    }

    /**
     * Buttons depend only on the message's type field, so a missing or unrecognised type leaves
     * the notification without buttons.
     */
    private fun addActionButtons(
        remoteMessage: RemoteMessage,
        useMain: Boolean,
        notificationBuilder: NotificationCompat.Builder,
        notificationId: Int,
        pendingIntentMode: Int
    ) {
        val type = remoteMessage.data[TYPE_KEY]

        if (type != null) {
            if (NotificationType.isKnownType(type)) {
                val key1: NotificationActionType?
                val title1: String?
                val key2: NotificationActionType?
                val title2: String?

                when (type) {
                    // Add any mandatory action button here
                    NotificationType.NOTIF_UPDATE_AVAILABILITY.eventName -> {
                        // Only the availability event gets buttons: renew first, then
                        // set-unavailable, added in that order so they are shown in that order.
                        key1 = NotificationActionType.RENEW_AVAILABILITY
                        title1 = applicationContext.getString(R.string.pushnotif_confirm_availability_action_title)
                        key2 = NotificationActionType.SET_UNAVAILABLE
                        title2 = applicationContext.getString(R.string.pushnotif_confirm_unavailability_action_title)
                    }
                    else -> {
                        // Other known types have no buttons, so all four values are null and
                        // nothing is added.
                        key1 = null
                        key2 = null
                        title1 = null
                        title2 = null
                    }
                }

                // A button is added only when both its action type and its title are non-null.
                key1?.let { actionType ->
                    title1?.let { title ->
                        addActionButton(
                            remoteMessage,
                            useMain,
                            notificationBuilder,
                            notificationId,
                            pendingIntentMode,
                            actionType,
                            title
                        )
                    }
                }
                key2?.let { actionType ->
                    title2?.let { title ->
                        addActionButton(
                            remoteMessage,
                            useMain,
                            notificationBuilder,
                            notificationId,
                            pendingIntentMode,
                            actionType,
                            title
                        )
                    }
                }
            }
        }
    }

    /**
     * The defaults let the content intent be built without an action type or notification id; only
     * the action buttons pass those values.
     */
    private fun buildActivityIntent(
        remoteMessage: RemoteMessage,
        useMain: Boolean = false,
        notificationId: Int? = null,
        actionType: NotificationActionType? = null
    ): Intent {
        // MainActivity is chosen when the caller found no app task.
        val cls = if (useMain) MainActivity::class.java else HomeActivity::class.java
        val intent = Intent(this, cls)

        // Opening from a notification starts the activity in a new task and clears any existing
        // task for it.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // check for a "deeplink" message.
        remoteMessage.data[DEEPLINK_KEY]?.let { deeplink ->
            Timber.d("Prepare intent for deeplink : $deeplink")
            intent.putExtra(HomeActivity.deeplinkKey, deeplink)
        }

        remoteMessage.data[TYPE_KEY]?.let { type ->
            Timber.d("Prepare intent with push notification type $type")
            intent.putExtra(HomeActivity.typeKey, type)
        }

        // check for a simple action button.
        if (actionType != null) {
            Timber.d("Prepare intent with push action type $actionType")
            // The action type is stored through its value property, not as the enum itself.
            intent.putExtra(HomeActivity.actionButtonTypeKey, actionType.value)

            var deeplink: String? = null
            // SET_UNAVAILABLE overwrites the deeplink extra written above, since putExtra with the
            // same key replaces the earlier value. Other action types keep the message's own
            // deeplink, if there is one.
            when (actionType) {
                // Add any mandatory action button here
                NotificationActionType.SET_UNAVAILABLE -> {
                    deeplink = "/profile/x/edit-availability?available=false"
                }
                else -> {
                    // not managed
                }
            }
            deeplink?.let {
                Timber.d("Prepare intent for deeplink (override) : $it")
                intent.putExtra(HomeActivity.deeplinkKey, it)
            }

        }

        //only add to intent if not-null
        if (notificationId != null) {
            intent.putExtra(HomeActivity.notificationIdKey, notificationId)
        }

        // IMPORTANT: Make sure you set action with unique values per notification
        // NOTE: to avoid any cross-talk between notifications
        intent.action = System.currentTimeMillis().toString()

        // check for an acknowledgment message.
        if (remoteMessage.data[DELIVERY_TOKEN_KEY] != null
            && remoteMessage.data[DELIVERY_ID_KEY] != null
            && remoteMessage.data[DELIVERY_TOKEN_KEY] != ""
            && remoteMessage.data[DELIVERY_ID_KEY] != ""
        ) {
            Timber.d("Prepare intent with acknowledgment infos")
            // Both values were checked as non-null and non-empty above, so these casts succeed.
            val deliveryId = remoteMessage.data[DELIVERY_ID_KEY] as String
            val deliveryToken = remoteMessage.data[DELIVERY_TOKEN_KEY] as String
            val infos = DeliveryPushNotificationInfos(deliveryId, deliveryToken)
            // MainActivity receives the id and token as two string extras under the payload's own
            // key names. HomeActivity receives them as one DeliveryPushNotificationInfos object
            // under its own key.
            if (useMain) {
                intent.putExtra(DELIVERY_ID_KEY, infos.deliveryId)
                intent.putExtra(
                    DELIVERY_TOKEN_KEY,
                    infos.deliveryToken
                )
            } else {
                intent.putExtra(HomeActivity.deliveryInfosKey, infos)
            }
        }

        return intent
    }

    /**
     * Builds the intent for a service-handled button. The extra keys notificationId,
     * actionButtonType and deliveryPushnotificationInfos must match the ones
     * PushNotificationActionService.onStartCommand reads.
     */
    private fun buildServiceIntent(
        remoteMessage: RemoteMessage,
        notificationId: Int,
        actionButtonType: NotificationActionType?
    ): Intent {
        val intent = Intent(this, PushNotificationActionService::class.java)

        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        intent.putExtra("notificationId", notificationId)
        // The enum is put as a Serializable, which the service reads back with getSerializable.
        intent.putExtra("actionButtonType", actionButtonType)

        // Appending the action value keeps the two buttons of one notification distinct even when
        // both are built in the same millisecond. A null type appends the text null.
        intent.action =
            System.currentTimeMillis().toString() + actionButtonType?.value

        // Acknowledgment data is attached only when both payload fields are present and non-empty;
        // otherwise the service skips the acknowledgment.
        if (remoteMessage.data[DELIVERY_TOKEN_KEY] != null
            && remoteMessage.data[DELIVERY_ID_KEY] != null
            && remoteMessage.data[DELIVERY_TOKEN_KEY] != ""
            && remoteMessage.data[DELIVERY_ID_KEY] != ""
        ) {
            Timber.d("Prepare intent with acknowledgment infos")
            val deliveryId = remoteMessage.data[DELIVERY_ID_KEY] as String
            val deliveryToken = remoteMessage.data[DELIVERY_TOKEN_KEY] as String
            val infos = DeliveryPushNotificationInfos(deliveryId, deliveryToken)
            intent.putExtra("deliveryPushnotificationInfos", infos)
        }

        return intent
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("FirebaseMessagingService onMessageReceived")

        val channel = applicationContext.getString(R.string.notification_channel)
        val pendingIntentMode: Int
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is used
        // there, while older versions use FLAG_UPDATE_CURRENT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentMode = PendingIntent.FLAG_MUTABLE
        } else {
            pendingIntentMode = PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Converting the millisecond clock to Int keeps only its low 32 bits, so the id can be
        // negative. The id is used for notify and is also passed to the buttons, so the service
        // can replace or cancel this notification.
        val notificationId = System.currentTimeMillis().toInt()
        val notificationManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // An empty appTasks list from the ActivityManager means the app has no task, so taps open
        // MainActivity instead of HomeActivity.
        val useMain = notificationManager.appTasks.isEmpty()

        // check for a simple message.
        val intent = buildActivityIntent(remoteMessage = remoteMessage, useMain = useMain)

        // Tapping the notification body opens this intent, and setAutoCancel below dismisses the
        // notification at that point.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0 /*requestCode*/,
                intent,
                pendingIntentMode
            )

        val notificationBuilder = NotificationCompat.Builder(this, channel)

        // Title and text come from the notification payload when present, otherwise from the data
        // fields title and body, and either may end up null.
        val title: String? = remoteMessage.notification?.title ?: remoteMessage.data["title"]
        val text: String? = remoteMessage.notification?.body ?: remoteMessage.data["body"]

        notificationBuilder
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_icon_notification)
            .setColor(ContextCompat.getColor(applicationContext, R.color.joy_primary_50))
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)

        // Buttons are added after the base setup, using the same notification id and PendingIntent
        // mode as the content intent.
        addActionButtons(
            remoteMessage,
            useMain,
            notificationBuilder,
            notificationId,
            pendingIntentMode
        )

        val notification = notificationBuilder.build()

        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
        // Because the id is time-based, successive messages generally show as separate
        // notifications rather than replacing one another.
        notificationManagerCompat.notify(notificationId, notification)
    }

    /**
     * Only logs that a token arrived; nothing is registered or stored here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("TOKEN FirebaseMessagingService received")
    }
}
