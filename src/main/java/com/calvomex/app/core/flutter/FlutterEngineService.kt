package com.calvomex.app.core.flutter

import android.content.Context
import android.content.Intent
import app.network.api.NetworkFactory
import session.AppSessionManager
import stubs.flutter.FlutterStandIn
import timber.log.Timber

/**
 * The native side of the Flutter screens. Before a screen opens, the Flutter side is handed a
 * [MaltNativeToFlutterContext] (registry, profile, API settings, tokens and device id) so it
 * calls the same API as the app; it calls back for the file chooser, the Google sign-in and the
 * tokens of a new session.
 *
 * The Flutter engine is reached through [FlutterStandIn] (stubs/flutter), the host's stand-in.
 */
class FlutterEngineService(private val appSessionManager: AppSessionManager) {

    private val gson = NetworkFactory().createGson()

    private var onFileChooserOpen: (() -> Unit)? = null
    private var onGoogleSignInOpen: (() -> Unit)? = null

    init {
        FlutterStandIn.setMethodCallHandler { method, arguments ->
            when (method) {
                METHOD_OPEN_FILE_CHOOSER -> onFileChooserOpen?.invoke()
                METHOD_OPEN_GOOGLE_SIGN_IN -> onGoogleSignInOpen?.invoke()
                METHOD_SAVE_CREDENTIALS -> {
                    val credentials = gson.fromJson(arguments as String, MaltNativeToFlutterCredential::class.java)
                    appSessionManager.saveTokens(credentials.accessToken, credentials.refreshToken)
                }
                else -> Timber.w("Unknown call from Flutter: $method")
            }
        }
    }

    /**
     * Hands the current context to the Flutter side and returns the intent of [screen], with
     * [params] as its arguments.
     */
    fun buildFlutterActivity(context: Context, screen: FlutterScreen, params: Map<String, Any>): Intent {
        FlutterStandIn.invokeMethod(METHOD_SET_CONTEXT, objectToJsonString(nativeContext()))
        return FlutterStandIn.createIntent(context, screen.value, objectToJsonString(params))
    }

    fun objectToJsonString(obj: Any): String = gson.toJson(obj)

    /** Passes the token of a Google sign-in (empty when it failed) to the Flutter side. */
    fun sendSocialTokenAuth(token: String) {
        FlutterStandIn.invokeMethod(METHOD_SOCIAL_TOKEN_AUTH, token)
    }

    /** Passes the files picked in [FileChooserProxyActivity] (none when cancelled). */
    fun sendChosenFiles(uris: List<String>) {
        FlutterStandIn.invokeMethod(METHOD_CHOSEN_FILES, objectToJsonString(uris))
    }

    fun setOnFileChooserOpen(callback: () -> Unit) {
        onFileChooserOpen = callback
    }

    fun setOnGoogleSignInOpen(callback: () -> Unit) {
        onGoogleSignInOpen = callback
    }

    /** Profile and locale are not there before the first sign-in. */
    private fun nativeContext(): MaltNativeToFlutterContext {
        val configuration = appSessionManager.apiConfiguration
        val locale = runCatching { appSessionManager.locale }.getOrNull()
        return MaltNativeToFlutterContext(
            registry = appSessionManager.resource,
            profile = runCatching { appSessionManager.profile }.getOrNull(),
            apiConfiguration = MaltNativeToFlutterApiConfiguration(
                baseUrl = configuration.baseUrl,
                apiKey = configuration.apiKey,
                userAgent = configuration.userAgent,
                xLang = (locale ?: java.util.Locale.getDefault()).toString(),
                xMobileType = configuration.mobileType,
                appVersion = configuration.applicationVersion,
                unityApiVersion = configuration.apiVersion,
                clientId = configuration.appClientId,
            ),
            credentials = MaltNativeToFlutterCredential(
                accessToken = configuration.credentials.accessToken.orEmpty(),
                refreshToken = configuration.credentials.refreshToken.orEmpty(),
            ),
            deviceId = configuration.deviceId.orEmpty(),
        )
    }

    companion object {
        const val METHOD_SET_CONTEXT = "setNativeContext"
        const val METHOD_SOCIAL_TOKEN_AUTH = "socialTokenAuth"
        const val METHOD_CHOSEN_FILES = "chosenFiles"
        const val METHOD_OPEN_FILE_CHOOSER = "openFileChooser"
        const val METHOD_OPEN_GOOGLE_SIGN_IN = "openGoogleSignIn"
        const val METHOD_SAVE_CREDENTIALS = "saveCredentials"
    }
}
