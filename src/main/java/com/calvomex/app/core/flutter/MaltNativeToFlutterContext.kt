/*
 * Bundles the registry resource, an optional profile, the API configuration, the credentials and a
 * device id into one immutable value; only profile may be null.
 */
package com.calvomex.app.core.flutter

import com.calvomex.api.models.Profile
import com.calvomex.api.models.Resource

data class MaltNativeToFlutterContext(
    val registry: Resource,
    val profile: Profile?,
    val apiConfiguration: MaltNativeToFlutterApiConfiguration,
    val credentials: MaltNativeToFlutterCredential,
    val deviceId: String
)
