package social.signin

import androidx.appcompat.app.AppCompatActivity

import app.core.extensions.getStringByName

import applesignin.SignInWithAppleCallback
import applesignin.SignInWithAppleConfiguration
import applesignin.SignInWithAppleService

import com.facebook.FacebookException
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.common.api.Scope
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import credentials.CredentialRequest
import credentials.CredentialResponse
import credentials.CustomCredential
import credentials.ReferentialApi

import facebook.CallbackManager
import facebook.FacebookCallback
import facebook.SdkSetup

import facebooklogin.LoginManager
import facebooklogin.LoginResult

import googleauth.GoogleIdentity

import googlesignin.GoogleSignInOption

import java.util.Arrays

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Each launch method reports through callback with an AuthResult holding the provider, a success
 * flag and, on success, a token.
 */
class SocialAuthHelper(
    val context: AppCompatActivity,
    val callback: (AuthResult) -> Unit,
) {

    /**
     * Set only by launchFacebookSignIn; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var facebookSigninCallback: CallbackManager
    /**
     * Set only by launchGoogleAuthentication before it is used in the coroutine.
     */
    private lateinit var googleCredentialManager: ReferentialApi

    /**
     * Only a CustomCredential of the Google ID token type goes on to authorization; other
     * credential classes fall through the when without any action.
     */
    fun handleCredentialResult(result: CredentialResponse) {
        val credential = result.credential

        when (credential) {
            is CustomCredential -> {
                // Check if the credential is of type Google ID Token
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        // A GoogleIdTokenParsingException is only logged, and callback is not
                        // invoked.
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

    /**
     * Asks for the email and profile scopes, using the web client ID read from a string resource
     * by name.
     */
    fun launchGoogleSignIn() {
        val requestedScopes = listOf(
            Scope("email"),
            Scope("profile")
        )
        val authorizationRequest = AuthorizationRequest.builder()
            .setRequestedScopes(requestedScopes)
            .d(context.getStringByName("google_signin_webclient_id"))
            .build()

        // Callback fires only when no user resolution is needed; failures and the resolution case
        // are logged only.
        GoogleIdentity.getAuthorizationClient(context).authorize(authorizationRequest)
            .addOnFailureListener { failureResult -> Timber.d(failureResult) }
            .addOnSuccessListener { authorizationResult ->
                if (authorizationResult.hasResolution()) {
                    Timber.e("Google authorizationResult.hasResolution() TRUE")
                    // Access needs to be granted by the user
                } else {
                    // Access already granted, continue with user action
                    callback(AuthResult(
                        Provider.GOOGLE,
                        true,
                        authorizationResult.token
                    ))
                }
            }
    }

    /**
     * Cancel and failure both report false with no token; success passes the authorization code.
     */
    fun launchAppleSignIn() {
        Timber.i("Open apple sign activity")
        val config = SignInWithAppleConfiguration(
            clientId = "YOUR_APPLE_CLIENT_ID",
            redirectUri = "https://signin.service.example/oauth/authorize/apple",
            scope = "email"
        )

        val listener = object : SignInWithAppleCallback {
            override fun onCancel() {
                callback(AuthResult(Provider.APPLE, false))
            }

            override fun onFailure(error: Throwable) {
                Timber.d(error)
                callback(AuthResult(Provider.APPLE, false))
            }

            override fun onSuccess(authorizationCode: String) {
                callback(AuthResult(Provider.APPLE, true, authorizationCode))
            }
        }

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
        // A new manager is made on every launch, and the same instance must go to both
        // registerCallback and logIn.
        facebookSigninCallback = CallbackManager.Factory.create()
        // The SDK is initialized before LoginManager is used.
        SdkSetup.initialize()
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

    fun launchGoogleAuthentication() {
        googleCredentialManager = ReferentialApi.create(context)
        val googleIdOption = GoogleSignInOption.Builder(context.getStringByName("google_signin_webclient_id"))
            .build()

        val credentialRequest = CredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // No dispatcher is given, so this runs on Dispatchers.Default, and this class keeps no
        // reference to cancel the scope.
        CoroutineScope(SupervisorJob()).launch {
            try {
                val result = googleCredentialManager.getCredential(context, credentialRequest)
                handleCredentialResult(result)
            } catch (e: Exception) {
                Timber.d(e)
            } finally {
                Timber.i("googleCredentialManager.getCredential done")
            }
        }
    }

    class AuthResult(
        val type: Provider,
        val success: Boolean,
        val token: String? = null,
    )

    enum class Provider {GOOGLE, FACEBOOK, APPLE}
}
