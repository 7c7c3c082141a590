package notification

object NotificationActionHelper {
    /**
     * Whether the button's work is done in the background by PushNotificationActionService,
     * without opening the app. Only renewing the availability is.
     */
    fun isServiceAction(type: NotificationActionType): Boolean = type == NotificationActionType.RENEW_AVAILABILITY
}
