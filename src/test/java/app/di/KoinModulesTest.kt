package app.di

import android.app.Activity
import android.app.Application
import app.messaging2.ApiConfigModule
import app.storage.SharedPrefsService
import com.calvomex.app.R
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import network2.AppInfoApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.network.api.NetworkFactory
import session.ApiConfiguration
import session.AppSessionManager
import session.AppSessionManagerImpl
import session.MemoryPrefs
import session.testSession
import stubs.api.ApiStandIn
import java.util.Locale

/**
 * Starts Koin with the three modules MaltApplication takes first and resolves every definition in
 * them. Two bindings come from the test: AppSessionManager (its binding waits for the login and
 * main screens to come into the build) and SharedPrefsService (EncryptedSharedPrefsService needs
 * the Android keystore, which Robolectric lacks).
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    private val api = ApiStandIn(port = 0).start()
    private val context: Application = RuntimeEnvironment.getApplication()
    private val modules = listOf(ApiModules.apiModule, NetworkModule.module, ApiModules.coreModule, ApiConfigModule.module)

    private val testModule = module {
        single<SharedPrefsService> { MemoryPrefs() }
        single<AppSessionManager> {
            AppSessionManagerImpl(androidContext(), get(), get(), get(), Activity::class.java, Activity::class.java, 243, "fr")
                .apply { locale = Locale.FRANCE }
        }
    }

    private val koin = startKoin {
        androidContext(context)
        modules(modules + testModule)
    }.koin

    @After
    fun stop() {
        stopKoin()
        api.stop()
    }

    @OptIn(KoinInternalApi::class)
    private fun definitions(modules: List<Module>) = modules.flatMap { it.mappings.values }.map { it.beanDefinition }.distinct()

    @Test
    fun everyDefinitionResolves() {
        val definitions = definitions(modules)
        assertTrue(definitions.size > 30)
        for (definition in definitions) {
            assertNotNull(definition.toString(), koin.get<Any>(definition.primaryType, definition.qualifier))
        }
        val configuration = koin.get<ApiConfiguration>()
        assertEquals(context.getString(R.string.unity_api_url), configuration.baseUrl)
        assertEquals("ANDROID", configuration.mobileType)
        assertEquals("2.43.0", configuration.applicationVersion)
    }

    @Test
    fun theGraphSignsInAndLoadsTheUserFromTheStandIn() = runBlocking {
        // The registry's links point at the stand-in, so every repository call follows them there.
        val registry = NetworkFactory().createRetrofit(testSession(context, api.baseUrl + "/"))
            .create(AppInfoApi::class.java).getResource()
        val session = koin.get<AppSessionManager>()
        session.resource = registry

        val accounts = koin.get<app.account.AuthApi>()
        val tokens = accounts.exchangeAuthCode("freelancer@example.com", "freelancer-pass")
        assertTrue(tokens.isSuccessStatus)
        session.saveTokens(tokens.data!!.accessToken, tokens.data!!.refreshToken)

        val user = accounts.fetchCurrentUser()
        assertEquals("Ada", user.data?.firstName)
        val profile = koin.get<app.profile.api.ProfileApi>().getOwnProfile()
        assertEquals("Android developer", profile.data?.headline)
        assertEquals("Android developer", session.profile.headline)
    }
}
