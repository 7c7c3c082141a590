/*
 * Handles taps on notification action buttons that are sent to a service rather than to an
 * activity. onStartCommand reads the action type, optional delivery infos and the notification id
 * from the intent extras. It sends a delivery acknowledgment in the background and then dispatches
 * the action. Renewing availability calls the profile API on an IO coroutine. On success it
 * replaces the tapped notification with a short-lived confirmation; on failure it removes the
 * notification and shows an error toast. The stored notificationId is the shared state that lets
 * these helpers address the tapped notification.
 */
package com.calvomex.app.services.pushnotifications

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.calvomex.app.R
import com.calvomex.app.core.data.models.common.DeliveryPushNotificationInfos
import com.calvomex.app.core.data.models.extensions.profile.getLinkConfirmProfileAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notification.NotificationActionType
import org.koin.android.ext.android.inject
import app.profile.api.ProfileApi
import app.pushnotification.repository.PushNotificationRepository
import session.AppSessionManager

class PushNotificationActionService : Service() {

    companion object

    /**
     * Koin dependencies are injected lazily, and each getter below resolves its instance on first
     * access, so nothing is created until an action runs.
     */
    private val profileLazy: Lazy<AppSessionManager> = inject()

    private val apiLazy: Lazy<ProfileApi> = inject()

    private val deliveryLazy: Lazy<PushNotificationRepository> = inject()

    private val profileRepository: AppSessionManager
        get() = profileLazy.value

    private val apiRepository: ProfileApi
        get() = apiLazy.value

    private val deliveryRepository
        get() = deliveryLazy.value

    /**
     * Lifetime of the confirmation notification: the system removes it 3000 ms after it is posted.
     */
    private val timeoutMillis = 3000L

    /**
     * Id of the notification whose button was tapped. It stays null until an intent carrying
     * notificationId arrives, and while it is null the show and cancel helpers do nothing.
     */
    private var notificationId: Int? = null

    /**
     * Posts with the same id as the tapped notification, so the given text replaces that
     * notification's content instead of adding a new notification.
     */
    private fun showNotification(text: String) {
        notificationId?.let {
            val notificationManager = NotificationManagerCompat.from(applicationContext)
            val notif = NotificationCompat.Builder(
                applicationContext,
                applicationContext.getString(R.string.notification_channel)
            )
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_icon_notification)
                .setColor(ContextCompat.getColor(applicationContext, R.color.joy_primary_50))
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setTimeoutAfter(timeoutMillis)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build()
            notificationManager.notify(it, notif)
        }
    }

    /**
     * Runs on the main dispatcher because it is called from the IO coroutine in renewAvailability,
     * and a Toast must be shown from the main thread.
     */
    private fun makeToast(text: String) {
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(applicationContext, text, Toast.LENGTH_LONG).show()
        }
    }

    private fun cancelNotification() {
        notificationId?.let {
            val notificationManager = NotificationManagerCompat.from(applicationContext)
            notificationManager.cancel(it)
        }
    }

    /**
     * Reads the confirmation link from the current session profile and sends it to the
     * availability endpoint. On success it calls getOwnProfile before confirming to the user. On
     * failure the notification is removed and the error is shown as a toast instead.
     */
    private fun renewAvailability() {
        CoroutineScope(Dispatchers.IO).launch {
            val linkConfirmProfileAvailability = profileRepository.profile.getLinkConfirmProfileAvailability()

            val result = apiRepository.getAvailability(linkConfirmProfileAvailability)

            if (result.isSuccessStatus) {
                // Called for its effect after a successful availability call; its result is
                // ignored.
                apiRepository.getOwnProfile()

                val message =
                    applicationContext.getString(R.string.pushnotif_confirm_availability_action_success)
                showNotification(message)
            } else {
                cancelNotification()
                val errorMessage =
                    applicationContext.getString(R.string.pushnotif_confirm_availability_action_error)
                makeToast(errorMessage)
            }
        }
    }


    /**
     * Only RENEW_AVAILABILITY does work here, and every other action type just dismisses the
     * notification.
     */
    private fun handleAction(actionButtonType: NotificationActionType) {
        when (actionButtonType) {
            NotificationActionType.RENEW_AVAILABILITY -> {
                renewAvailability()
            }
            else -> {
                cancelNotification()
            }
        }
    }

    /**
     * Binding returns null, so this service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // NOTE: Any service entry point MUST handle nullable intents...
        intent?.let {
            val extras = intent.extras
            if (extras != null) {
                // From API 33 the typed getSerializable overload is used. Older versions use the
                // deprecated untyped call with a nullable cast, which gives null when the key is
                // absent.
                val actionButtonType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(
                        "actionButtonType",
                        NotificationActionType::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    extras.getSerializable("actionButtonType") as NotificationActionType?
                }

                // Without an action type nothing is acknowledged or dispatched, but the
                // notification id is still read below.
                if (actionButtonType != null) {
                    val deliveryInfos =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extras.getSerializable(
                                "deliveryPushnotificationInfos",
                                DeliveryPushNotificationInfos::class.java
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            extras.getSerializable("deliveryPushnotificationInfos") as DeliveryPushNotificationInfos?
                        }
                    // The acknowledgment runs in its own IO coroutine and is not awaited, so
                    // handleAction goes ahead without waiting for it.
                    deliveryInfos?.let {
                        CoroutineScope(Dispatchers.IO).launch {
                            deliveryRepository.acknowledge(it.deliveryToken, it.deliveryId)
                        }
                    }
                    handleAction(actionButtonType)
                }

                // Checked first because getInt returns 0 for a missing key, which would otherwise
                // be stored as if it were a real id.
                if (it.hasExtra("notificationId")) {
                    notificationId = extras.getInt("notificationId")
                }
            }
        }

        // Returns the default start mode of Service.
        return super.onStartCommand(intent, flags, startId)
    }
}
