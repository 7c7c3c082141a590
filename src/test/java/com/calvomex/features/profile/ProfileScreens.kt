package com.calvomex.features.profile

import com.calvomex.features.semanticsNodes
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.compositionContext
import androidx.core.view.children
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di.ApiModules
import app.di2.appModule
import app.messaging2.ApiConfigModule
import app.network.api.NetworkFactory
import app.storage.SharedPrefsService
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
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
 * The app's Koin graph (the API, network and profile modules) against the API stand-in, signed in
 * as the seeded freelancer, for the profile screens' tests. Under KeyStoreTestRunner Firebase starts as
 * on a device, from the manifest's init provider and the placeholder configuration; it reaches no server.
 */
class ProfileScreens {
    val api = ApiStandIn(port = 0).start()
    val context: Application = RuntimeEnvironment.getApplication()

    private val testModule = module {
        single<SharedPrefsService> { MemoryPrefs() }
        single<AppSessionManager> { testSession(androidContext(), api.baseUrl + "/") }
    }

    val koin: Koin = startKoin {
        androidContext(context)
        modules(listOf(ApiModules.apiModule, NetworkModule.module, ApiModules.coreModule, ApiConfigModule.module, appModule, testModule))
    }.koin

    val session: AppSessionManager = koin.get()

    init {
        runBlocking {
            session.resource = NetworkFactory().createRetrofit(session).create(AppInfoApi::class.java).getResource()
            val tokens = koin.get<app.account.AuthApi>().loginWithPassword(EMAIL, "freelancer-pass")
            session.saveTokens(tokens.data!!.accessToken, tokens.data!!.refreshToken)
            koin.get<app.profile.api.ProfileApi>().getOwnProfile()
        }
    }

    fun stop() {
        // The Compose screens the test left open stop first, as when their activity is destroyed: a composable's
        // delay wakes on a background timer, and one that fires after Robolectric has cleared the main looper for
        // the next test leaves Compose's main dispatcher (one a JVM) waiting for a message that is gone, so no later
        // test's screen would update.
        Stage.values().flatMap { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(it) }
            .flatMap { it.findViewById<ViewGroup?>(android.R.id.content)?.children.orEmpty() }
            .forEach { (it.compositionContext as? Recomposer)?.cancel() }
        shadowOf(Looper.getMainLooper()).idle()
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
        view is RootForTest -> nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        view is android.widget.TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the Compose node that shows [text] or has it as its description (or its nearest clickable parent). */
    fun click(view: View, text: String) {
        var node: SemanticsNode? = nodes(view).first {
            text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } ||
                text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() ||
                text == it.config.getOrNull(SemanticsProperties.TestTag)
        }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun nodes(view: View): List<SemanticsNode> = semanticsNodes(view)

    /** Types [text] into the first Compose text field of [view]. */
    fun type(view: View, text: String) {
        nodes(view).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
    }

    companion object {
        const val EMAIL = "freelancer@example.com"
    }
}
