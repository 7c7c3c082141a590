package notification

/** The action buttons a push notification can carry; [value] is the name passed on to the app. */
enum class NotificationActionType(val value: String) {
    RENEW_AVAILABILITY("RENEW_AVAILABILITY"),
    SET_UNAVAILABLE("SET_UNAVAILABLE"),
}
