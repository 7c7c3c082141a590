package com.calvomex.features.mission

import com.calvomex.features.semanticsNodes
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.ApiModules
import app.messaging2.ApiConfigModule
import app.storage.SharedPrefsService
import app.viewmodel.module
import common.ui.base.TrackingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import network2.AppInfoApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.AppSessionManager
import session.MemoryPrefs
import session.testSession
import stubs.api.ApiStandIn
import app.network.api.NetworkFactory
import java.time.Duration

/**
 * The app's Koin graph (the API, network and mission modules) against the API stand-in, signed in
 * as the seeded freelancer, for the mission screens' tests.
 */
class MissionScreens(extraModules: List<Module> = emptyList()) {
    val api = ApiStandIn(port = 0).start()
    val context: Application = RuntimeEnvironment.getApplication()

    private val testModule = module {
        single<SharedPrefsService> { MemoryPrefs() }
        single<AppSessionManager> { testSession(androidContext(), api.baseUrl + "/") }
        // The base screens' page tracking (its binding is in app.di2.AppModule, not in the build yet).
        factory { TrackingViewModel(Dispatchers.IO, get()) }
        // The navigators of the mission screens' actions (their bindings are in app.dashboard.DashboardModule).
        single<app.navigation2.MissionNavigator> { app.navigation.MissionActionNavigator(get()) }
        single<app.navigation2.ConversationNavigator> { app.navigation.ConversationNavigatorImpl() }
    }

    val koin: Koin = startKoin {
        androidContext(context)
        modules(listOf(ApiModules.apiModule, NetworkModule.module, ApiModules.coreModule, ApiConfigModule.module, module, testModule) + extraModules)
    }.koin

    val session: AppSessionManager = koin.get()

    init {
        runBlocking {
            session.resource = NetworkFactory().createRetrofit(session).create(AppInfoApi::class.java).getResource()
            val tokens = koin.get<app.account.AuthApi>().loginWithPassword("freelancer@example.com", "freelancer-pass")
            session.saveTokens(tokens.data!!.accessToken, tokens.data!!.refreshToken)
            koin.get<app.profile.api.ProfileApi>().getOwnProfile()
        }
    }

    fun stop() {
        stopKoin()
        api.stop()
    }

    /** Runs the main looper (frames included) while the stand-in answers, until [done] holds. */
    fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Every text shown on screen: TextViews and the texts of every Compose view. */
    fun texts(view: View): List<String> = when {
        view is RootForTest -> collect(view.semanticsOwner.unmergedRootSemanticsNode)
        view is android.widget.TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the first Compose node showing [text] that can be tapped (itself or its nearest clickable parent). */
    fun click(view: View, text: String) {
        val clickable = nodes(view).filter { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.firstNotNullOf {
            var node: SemanticsNode? = it
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node
        }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [text] into the Compose text field at [index] (the first by default). */
    fun type(view: View, text: String, index: Int = 0) {
        nodes(view).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /** The screen [from] started last, created and resumed with the app's theme. */
    fun <A : android.app.Activity> next(from: android.app.Activity, type: Class<A>): org.robolectric.android.controller.ActivityController<A> {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        org.junit.Assert.assertEquals(type.name, intent.component?.className)
        return org.robolectric.Robolectric.buildActivity(type, intent).also { it.get().setTheme(com.calvomex.app.R.style.AppTheme) }.setup()
    }

    private fun nodes(view: View): List<SemanticsNode> = semanticsNodes(view)

    private fun collect(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { collect(it) }
}
