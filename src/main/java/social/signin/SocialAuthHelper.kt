/*
 * Wraps Google, Facebook and Apple sign-in for one activity and reports each outcome through the
 * single callback as an AuthResult holding the provider, a success flag and, on success, a token.
 * Google takes two stages. launchGoogleAuthentication asks the Credential Manager for a Sign in
 * with Google credential, and handleCredentialResult passes a Google ID token credential on to
 * launchGoogleSignIn. That method then requests an authorization with offline access, whose server
 * auth code becomes the token, and goes through consentLauncher when the user must consent.
 * Facebook returns its access token string and Apple its authorization code.
 */
package social.signin

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import app.core.extensions.getStringByName

import com.willowtreeapps.signinwithapplebutton.SignInWithAppleCallback
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleConfiguration
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleService

import com.facebook.FacebookException
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.CustomCredential
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.lifecycleScope

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookSdk

import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import com.google.android.gms.auth.api.identity.Identity

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption

import java.util.Arrays

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * context supplies the result registry, the fragment manager for the Apple dialog, string
 * resources and the lifecycle scope. callback receives every reported outcome, and a failure
 * always carries a null token.
 */
class SocialAuthHelper(
    val context: AppCompatActivity,
    val callback: (AuthResult) -> Unit,
) {

    /**
     * Assigned only in launchFacebookSignIn, so reading it before the first Facebook launch throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var facebookSigninCallback: CallbackManager
    /**
     * Assigned only in launchGoogleAuthentication, just before the coroutine that reads it.
     */
    private lateinit var googleCredentialManager: CredentialManager
    /**
     * Registered when the helper is built, in its activity's property initializer, before the
     * activity is started. The consent screen's answer reports as an access granted at once does.
     */
    private val consentLauncher = context.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        try {
            // An ApiException raised while reading the returned intent is reported as a failed
            // Google result.
            val authorizationResult = Identity.getAuthorizationClient(context).getAuthorizationResultFromIntent(result.data)
            callback(AuthResult(Provider.GOOGLE, true, authorizationResult.serverAuthCode))
        } catch (e: ApiException) {
            Timber.d(e)
            callback(AuthResult(Provider.GOOGLE, false))
        }
    }

    /**
     * Only a CustomCredential of the Google ID token type is acted on, and the token is not read
     * here. Instead the authorization flow in launchGoogleSignIn starts, so the callback gets a
     * server auth code. Other credential classes are ignored and other custom types are only
     * logged, and neither reaches the callback.
     */
    fun handleCredentialResult(result: GetCredentialResponse) {
        val credential = result.credential

        when (credential) {
            is CustomCredential -> {
                // Check if the credential is of type Google ID Token
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        launchGoogleSignIn()
                    } catch (e: GoogleIdTokenParsingException) {
                        Timber.d(e)
                    }
                } else {
                    Timber.e("Unexpected type of google credential")
                }
            }
        }
    }

    fun launchGoogleSignIn() {
        // email and profile are the scopes the resulting server auth code grants.
        val requestedScopes = listOf(
            Scope("email"),
            Scope("profile")
        )
        // requestOfflineAccess with the web client ID from string resources is what makes a
        // granted result carry a server auth code.
        val authorizationRequest = AuthorizationRequest.builder()
            .setRequestedScopes(requestedScopes)
            .requestOfflineAccess(context.getStringByName("google_signin_webclient_id"))
            .build()

        // Callback reports success with the code when access is granted, at once or on the consent
        // screen that a resolution opens; failures report false.
        Identity.getAuthorizationClient(context).authorize(authorizationRequest)
            .addOnFailureListener { failureResult ->
                Timber.d(failureResult)
                callback(AuthResult(Provider.GOOGLE, false))
            }
            .addOnSuccessListener { authorizationResult ->
                if (authorizationResult.hasResolution()) {
                    Timber.e("Google authorizationResult.hasResolution() TRUE")
                    // Access needs to be granted by the user
                    consentLauncher.launch(IntentSenderRequest.Builder(authorizationResult.pendingIntent!!).build())
                } else {
                    // Access already granted, continue with user action
                    callback(AuthResult(
                        Provider.GOOGLE,
                        true,
                        authorizationResult.serverAuthCode
                    ))
                }
            }
    }

    fun launchAppleSignIn() {
        Timber.i("Open apple sign activity")
        // Only the email scope is requested, and success passes back the authorization code as the
        // AuthResult token.
        val config = SignInWithAppleConfiguration(
            clientId = "YOUR_APPLE_CLIENT_ID",
            redirectUri = "https://signin.service.example/oauth/authorize/apple",
            scope = "email"
        )

        val listener = object : SignInWithAppleCallback {
            override fun onSignInWithAppleCancel() {
                callback(AuthResult(Provider.APPLE, false))
            }

            override fun onSignInWithAppleFailure(error: Throwable) {
                Timber.d(error)
                callback(AuthResult(Provider.APPLE, false))
            }

            override fun onSignInWithAppleSuccess(authorizationCode: String) {
                callback(AuthResult(Provider.APPLE, true, authorizationCode))
            }
        }

        // The dialog is shown through the activity's fragment manager under the AppleTag tag, and
        // the listener above turns cancel and failure into unsuccessful Apple results.
        val signInWithApple = SignInWithAppleService(
            context.supportFragmentManager,
            "AppleTag",
            config,
            listener
        )
        signInWithApple.show()
    }

    fun launchFacebookSignIn() {
        Timber.i("Open facebook sign activity")
        // A new CallbackManager replaces the field on every call, so registerCallback and logIn
        // below share this same instance.
        facebookSigninCallback = CallbackManager.Factory.create()
        FacebookSdk.sdkInitialize(context.applicationContext)
        // logOut comes first so the login below does not start from a stored Facebook session.
        LoginManager.also { facebookLogin ->
            facebookLogin.getInstance().logOut()
            facebookLogin.getInstance().registerCallback(facebookSigninCallback, object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    callback(AuthResult(Provider.FACEBOOK, false))
                }

                override fun onError(error: FacebookException) {
                    Timber.d(error)
                    callback(AuthResult(Provider.FACEBOOK, false))
                }

                override fun onSuccess(result: LoginResult) {
                    Timber.i("onSuccess facebookSigninCallback - facebook login")
                    callback(AuthResult(Provider.FACEBOOK, true, result.accessToken.token))
                }
            })
        }.getInstance().logIn(
            context,
            facebookSigninCallback,
            Arrays.asList("email")
        )
    }

    /**
     * Stage one of the Google flow. A credential returned here continues in handleCredentialResult
     * rather than reaching the callback directly.
     */
    fun launchGoogleAuthentication() {
        googleCredentialManager = CredentialManager.create(context)
        val googleIdOption = GetSignInWithGoogleOption.Builder(context.getStringByName("google_signin_webclient_id"))
            .build()

        val credentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // Runs in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        context.lifecycleScope.launch {
            // GetCredentialException, which also covers no credential being available or the user
            // dismissing the sheet, reports a failed Google result. Any other exception is only
            // logged, and the finally block logs in every case.
            try {
                val result = googleCredentialManager.getCredential(context, credentialRequest)
                handleCredentialResult(result)
            } catch (e: GetCredentialException) {
                Timber.d(e)
                callback(AuthResult(Provider.GOOGLE, false))
            } catch (e: Exception) {
                Timber.d(e)
            } finally {
                Timber.i("googleCredentialManager.getCredential done")
            }
        }
    }

    /**
     * token holds the Google server auth code, the Facebook access token or the Apple
     * authorization code. It stays null on every failure.
     */
    class AuthResult(
        val type: Provider,
        val success: Boolean,
        val token: String? = null,
    )

    enum class Provider {GOOGLE, FACEBOOK, APPLE}
}
