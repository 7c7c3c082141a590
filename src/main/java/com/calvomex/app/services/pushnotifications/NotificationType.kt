/*
 * Lists the push types the app recognises by event name, and checks whether a received type string
 * matches one of them.
 */
package com.calvomex.app.services.pushnotifications

enum class NotificationType(val eventName: String) {
    NOTIF_UPDATE_AVAILABILITY("ConfirmAvailabilityEvent"),
    NOTIF_PUSH_OPEN_WEBVIEW("PushOpenWebView"),
    NOTIF_COMPLETION_PROFILE("ProfileCompletionEvent");

    companion object {
        fun isKnownType(typeValue:String):Boolean {
            return values().any { it.eventName == typeValue }
        }
    }

}
