/*
 * Carries a push token with its platform and an optional app version as an ApiRequest; the nested
 * Platform enum's value strings repeat their constant names.
 */
package com.calvomex.api.models

data class RegisterPushNotificationTokenRequest (

    val platform: Platform,

    val token: kotlin.String,

    val appVersion: kotlin.Int? = null

) : ApiRequest {

    /**
     * Values: _UNHANDLED,IOS,ANDROID
     */
    enum class Platform(val value: kotlin.String) {
        _UNHANDLED("_UNHANDLED"), 
        IOS("IOS"), 
        ANDROID("ANDROID");
    }
}
