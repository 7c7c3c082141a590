/*
 * STAND-INS for the sign-in providers' services (Google, Facebook, Apple), which can't answer here:
 * no Play services, no Facebook app or server, no Apple web page. The served SDKs run unchanged in
 * the app (social/signin/SocialAuthHelper); each stand-in only answers where its provider's service
 * would, through the seam the SDK itself offers, and hands back a token it issued for the provider
 * account a test signs in with. The API stand-in (stubs/api) exchanges such a token for the app's
 * tokens of the account with the same email. No keys are made.
 *
 * - Google: a Credential Manager provider, found by Credential Manager's own lookup of the
 *   provider named in the app's package (as the Play services provider is on a device without the
 *   framework service), hands back a Google ID token credential; Identity's authorization client
 *   (a Robolectric shadow, listed in the test's @Config) hands back a server auth code, at once or,
 *   while the account has not granted the app, as the answer of the consent screen it opens.
 * - Facebook: answers the FacebookActivity the Facebook SDK starts for a result with a login
 *   result holding an access token.
 * - Apple: sends the Sign in with Apple web view to the redirect URI with an authorization code.
 *
 * A TEST source root (pom: build-helper add-test-source): only a test's own call or its set-up
 * installs them; the app's code has no switch for them.
 */
package stubs.social

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.DialogFragment
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.identity.AuthorizationClient
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.ClearTokenRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.RevokeAccessRequest
import com.google.android.gms.auth.api.identity.zba
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowServiceManager

/** The tokens the provider stand-ins issued, each with its provider and the email of its provider account. */
object ProviderTokens {
    private val issued = ConcurrentHashMap<String, Pair<String, String>>()

    fun issue(provider: String, email: String): String =
        "$provider-${UUID.randomUUID()}".also { issued[it] = provider to email.lowercase() }

    /** The email of the provider account [token] was issued for; null when [provider] never issued it. */
    fun email(provider: String, token: String): String? = issued[token]?.takeIf { it.first == provider }?.second
}

// ---- Google: Credential Manager's provider and Identity's authorization client ----

object GoogleStandIn {
    /** The consent screen's action, and the extra of its answer that holds the server auth code. */
    const val CONSENT = "stubs.social.GOOGLE_CONSENT"
    const val CODE = "stubs.social.GOOGLE_SERVER_AUTH_CODE"

    /** The Google account signed in on the device. */
    @Volatile var email = ""

    /** Whether the account has granted the app the scopes it asks for; until then authorization asks for consent. */
    @Volatile var granted = true

    /**
     * Signs [email] in: the device has no framework credential service, and the app's package
     * names [GoogleCredentialStandIn] as its Credential Manager provider (the Play services
     * provider's manifest entry, in its place).
     */
    fun install(context: Context, email: String, granted: Boolean = true) {
        this.email = email
        this.granted = granted
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = context.packageName
            name = GoogleCredentialStandIn::class.java.name
            metaData = Bundle().apply {
                putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", GoogleCredentialStandIn::class.java.name)
            }
        })
    }

    /**
     * Grants the app access on the consent screen [activity] started, as the account's user would:
     * answers it with a server auth code. Returns false when no consent screen was started.
     */
    fun consent(activity: Activity): Boolean {
        val started = shadowOf(activity).nextStartedActivityForResult ?: return false
        if (started.intent.action != CONSENT) return false
        granted = true
        val answer = Intent().putExtra(CODE, ProviderTokens.issue("google", email))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer)
        return true
    }
}

/**
 * Hands back the signed-in account's Google ID token credential. Credential Manager makes it by
 * reflection, with the (Context) constructor, as it makes the provider a manifest names.
 */
class GoogleCredentialStandIn(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val credential = GoogleIdTokenCredential.Builder()
            .setId(GoogleStandIn.email)
            .setIdToken(ProviderTokens.issue("google-id", GoogleStandIn.email))
            .build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException("Sign-in only")) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }
}

/** Identity's clients, as Play services would serve them: the authorization client. */
@Implements(Identity::class)
class GoogleIdentityStandIn {
    companion object {
        @JvmStatic @Implementation
        fun getAuthorizationClient(activity: Activity): AuthorizationClient = GoogleAuthorizationStandIn

        @JvmStatic @Implementation
        fun getAuthorizationClient(context: Context): AuthorizationClient = GoogleAuthorizationStandIn
    }
}

/**
 * Access granted: hands back a server auth code for the signed-in account and the scopes asked for;
 * not yet granted: a pending intent for the consent screen, whose answer holds the code.
 */
object GoogleAuthorizationStandIn : AuthorizationClient {
    override fun authorize(request: AuthorizationRequest): Task<AuthorizationResult> = Tasks.forResult(
        if (GoogleStandIn.granted) AuthorizationResult(
            ProviderTokens.issue("google", GoogleStandIn.email), null, null,
            request.requestedScopes.map { it.scopeUri }, null, null,
        ) else AuthorizationResult(
            null, null, null, emptyList(), null,
            PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent(GoogleStandIn.CONSENT), PendingIntent.FLAG_IMMUTABLE),
        )
    )

    /** The consent screen's answer: its code, or the user's refusal. */
    override fun getAuthorizationResultFromIntent(intent: Intent?): AuthorizationResult = AuthorizationResult(
        intent?.getStringExtra(GoogleStandIn.CODE) ?: throw ApiException(Status.RESULT_CANCELED), null, null, emptyList(), null, null,
    )
    override fun revokeAccess(request: RevokeAccessRequest): Task<Void> = Tasks.forResult(null)
    override fun clearToken(request: ClearTokenRequest): Task<Void> = Tasks.forResult(null)
    // Play services' own key of the client (HasApiKey): nothing here asks for it.
    override fun getApiKey(): ApiKey<zba> = throw UnsupportedOperationException()
}

// ---- Facebook: the login activity's result ----

object FacebookStandIn {
    /** LoginFragment.RESULT_KEY (internal in the SDK): the extra the login activity's result is read from. */
    private const val RESULT_KEY = "com.facebook.LoginFragment:Result"

    /**
     * The Facebook app's settings and the SDK's login activity, as its manifest declares them on a
     * device (placeholders: no app is registered anywhere).
     */
    fun install(context: Context) {
        FacebookSdk.setApplicationId("stand-in-app-id")
        FacebookSdk.setClientToken("stand-in-client-token")
        shadowOf(context.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            packageName = context.packageName
            name = FacebookActivity::class.java.name
        })
    }

    /**
     * Answers the login activity [activity] started with [email]'s access token, granting the
     * permissions asked for. Returns false when no login was started.
     */
    fun signIn(activity: Activity, email: String): Boolean {
        val started = shadowOf(activity).nextStartedActivityForResult ?: return false
        if (started.intent.component != ComponentName(activity, FacebookActivity::class.java)) return false
        val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.apply {
            classLoader = LoginClient.Request::class.java.classLoader
        }.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken(
            ProviderTokens.issue("facebook", email), request.applicationId, email,
            request.permissions, null, null, null, null, null, null,
        )
        val result = LoginClient.Result.createTokenResult(request, token)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(RESULT_KEY, result))
        return true
    }
}

// ---- Apple: the sign-in web page's redirect ----

object AppleStandIn {
    /**
     * Signs [email] in on the Sign in with Apple page that [activity] shows (its dialog [tag]): the
     * page sends its web view to the redirect URI with an authorization code and the attempt's
     * state. Returns false when no page is shown.
     */
    fun signIn(activity: AppCompatActivity, email: String, tag: String = "AppleTag"): Boolean {
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment ?: return false
        val webView = dialog.view as? WebView ?: return false
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl ?: return false)
        val redirect = Uri.parse(page.getQueryParameter("redirect_uri")).buildUpon()
            .appendQueryParameter("code", ProviderTokens.issue("apple", email))
            .appendQueryParameter("state", page.getQueryParameter("state"))
            .build()
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect.toString())
    }
}
