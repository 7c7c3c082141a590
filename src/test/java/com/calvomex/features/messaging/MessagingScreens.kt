package com.calvomex.features.messaging

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.di.ApiModules
import app.messaging2.ApiConfigModule
import app.network.api.NetworkFactory
import app.storage.SharedPrefsService
import common.ui.base.TrackingViewModel
import di.viewmodels.viewModelModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import network2.AppInfoApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.AppSessionManager
import session.MemoryPrefs
import session.testSession
import stubs.api.ApiStandIn
import java.time.Duration

/**
 * The app's Koin graph (the API, network and messaging modules) against the API stand-in, signed in
 * as the seeded freelancer, for the messaging screens' tests.
 */
class MessagingScreens {
    val api = ApiStandIn(port = 0).start()
    val context: Application = RuntimeEnvironment.getApplication()

    private val testModule = module {
        single<SharedPrefsService> { MemoryPrefs() }
        single<AppSessionManager> { testSession(androidContext(), api.baseUrl + "/") }
        // The base screens' page tracking (its binding is in app.di2.AppModule).
        factory { TrackingViewModel(Dispatchers.IO, get()) }
        // The inbox's first-client-offer sheet (its binding is in app.dashboard.DashboardModule).
        single<app.navigation2.ConversationNavigator> { app.navigation.ConversationNavigatorImpl() }
    }

    val koin: Koin = startKoin {
        androidContext(context)
        modules(ApiModules.apiModule, NetworkModule.module, ApiModules.coreModule, ApiConfigModule.module, viewModelModule, app.di2.appModule, testModule)
    }.koin

    val session: AppSessionManager = koin.get()

    init {
        runBlocking {
            session.resource = NetworkFactory().createRetrofit(session).create(AppInfoApi::class.java).getResource()
            val tokens = koin.get<app.account.AuthApi>().loginWithPassword("freelancer@example.com", "freelancer-pass")
            session.saveTokens(tokens.data!!.accessToken, tokens.data!!.refreshToken)
            session.user = koin.get<app.account.AuthApi>().fetchCurrentUser().data!!
            koin.get<app.profile.api.ProfileApi>().getOwnProfile()
        }
    }

    fun stop() {
        stopKoin()
        api.stop()
    }

    /** Runs the main looper while the stand-in answers, until [done] holds. */
    fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Every text the TextViews under [view] show. */
    fun texts(view: View): List<String> = when {
        view is android.widget.TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
