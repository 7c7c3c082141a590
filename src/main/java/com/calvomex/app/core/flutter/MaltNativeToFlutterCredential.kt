/*
 * Pairs an access token with its refresh token as one immutable value.
 */
package com.calvomex.app.core.flutter

data class MaltNativeToFlutterCredential(
    val accessToken: String,
    val refreshToken: String,
)
