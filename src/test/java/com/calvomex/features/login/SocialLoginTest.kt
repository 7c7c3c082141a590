package com.calvomex.features.login

import app.navigation2.FreelancerNavigator
import com.calvomex.app.R
import com.calvomex.features.profile.ProfileScreens
import java.lang.reflect.Proxy
import login.loginModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import stubs.keystore.KeyStoreTestRunner
import org.robolectric.annotation.Config
import stubs.social.AppleStandIn
import stubs.social.FacebookStandIn
import stubs.social.GoogleIdentityStandIn
import stubs.social.GoogleStandIn

/**
 * Social login from the login screen: the provider stand-ins (stubs/social) hand back a token, the
 * app exchanges it with the API stand-in and goes on signed in, or shows the refusal.
 */
@RunWith(KeyStoreTestRunner::class)
@Config(shadows = [GoogleIdentityStandIn::class])
class SocialLoginTest {

    private val screens = ProfileScreens()

    /** The screens the login screen asks its navigator for (the sign-in navigator is not in the build yet). */
    private val opened = mutableListOf<String>()

    init {
        // Signed out: the set-up signed the seeded freelancer in with its password.
        screens.session.clearSession()
        val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FreelancerNavigator::class.java)) { _, method, _ ->
            opened += method.name
        } as FreelancerNavigator
        screens.koin.loadModules(listOf(loginModule, module { single { navigator } }))
    }

    @After
    fun stop() = screens.stop()

    private fun loginScreen() = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.newIntent(screens.context))
        .also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    private fun assertSignedIn(email: String) {
        assertTrue(screens.waitUntil { "openHomeInNewTask" in opened })
        assertTrue(screens.session.isTokenValid)
        val token = screens.session.apiConfiguration.credentials.accessToken
        assertEquals(email, screens.api.sessions.values.single { it.accessToken == token }.email)
    }

    @Test
    fun appleSignsIn() {
        val activity = loginScreen()
        activity.binding.layoutButtonsSocial.appleIcon.performClick()
        assertTrue(screens.waitUntil { AppleStandIn.signIn(activity, ProfileScreens.EMAIL) })
        assertSignedIn(ProfileScreens.EMAIL)
    }

    @Test
    fun facebookSignsIn() {
        FacebookStandIn.install(screens.context)
        val activity = loginScreen()
        activity.binding.layoutButtonsSocial.facebookIcon.performClick()
        assertTrue(screens.waitUntil { FacebookStandIn.signIn(activity, ProfileScreens.EMAIL) })
        assertSignedIn(ProfileScreens.EMAIL)
    }

    @Test
    fun googleSignsIn() {
        GoogleStandIn.install(screens.context, ProfileScreens.EMAIL)
        val activity = loginScreen()
        activity.binding.layoutButtonsSocial.googleIcon.performClick()
        assertSignedIn(ProfileScreens.EMAIL)
    }

    @Test
    fun googleSignsInOnceTheAppIsGranted() {
        GoogleStandIn.install(screens.context, ProfileScreens.EMAIL, granted = false)
        val activity = loginScreen()
        activity.binding.layoutButtonsSocial.googleIcon.performClick()
        assertTrue(screens.waitUntil { GoogleStandIn.consent(activity) })
        assertSignedIn(ProfileScreens.EMAIL)
    }

    @Test
    fun aProviderAccountWithNoAccountIsRefused() {
        val activity = loginScreen()
        activity.binding.layoutButtonsSocial.appleIcon.performClick()
        assertTrue(screens.waitUntil { AppleStandIn.signIn(activity, "stranger@example.com") })
        val message = activity.getString(R.string.error_no_signup_using_social_authentication)
        assertTrue(screens.waitUntil { message in screens.texts(activity.window.decorView) })
        assertTrue(opened.isEmpty())
        assertTrue(!screens.session.isTokenValid)
    }
}
