/*
 * Groups the base URL, API key, header values, version strings and client id into one immutable
 * value.
 */
package com.calvomex.app.core.flutter

data class MaltNativeToFlutterApiConfiguration(
    val baseUrl: String,
    val apiKey: String,
    val userAgent: String,
    val xLang: String,
    val xMobileType: String,
    val appVersion: String,
    val unityApiVersion: String,
    val clientId: String,
)
