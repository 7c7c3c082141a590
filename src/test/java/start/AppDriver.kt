package start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.calvomex.app.R
import com.calvomex.features.semanticsNodes
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import stubs.api.ApiStandIn
import java.io.File

/**
 * Drives the app as a user would, from its launcher (MainActivity, as the manifest declares it),
 * against the API stand-in on the app's port: it follows each screen the app starts, taps views,
 * types text and waits for the network. Shared by the tests and the start command (tools/start).
 */
class AppDriver(val api: ApiStandIn = ApiStandIn().start()) {

    /** The JVM's locale before the app applies the session's one (restored by [close]). */
    private val locale = java.util.Locale.getDefault()

    /** The activities reached, in order. */
    val reached = mutableListOf<Activity>()
    val current: Activity get() = reached.last()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Starts the launcher with [intent] (the MAIN intent when null) and waits until it settles. */
    fun launch(intent: Intent? = null): AppDriver {
        // No automatic frames: the welcome stories animate endlessly; savePng lays the screen out.
        ShadowChoreographer.setPaused(true)
        val main = launcher()
        val launch = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), main)
        start(Robolectric.buildActivity(main, launch))
        return this
    }

    private fun start(controller: ActivityController<out Activity>) {
        controllers += controller
        reached += controller.setup().get()
        onReached(current)
        idle()
    }

    /** Called with each activity reached (the start command prints them). */
    var onReached: (Activity) -> Unit = {}

    /** Called with each intent the app sends to another app. */
    var onOutside: (Intent) -> Unit = {}

    /** Runs the main looper and lets the background calls answer, [millis] at most. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            // The looper's clock follows the real one, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        runDueTasks()
    }

    /** Runs the main looper's due tasks, a bounded number (running animations post frames endlessly). */
    private fun runDueTasks() {
        val looper = shadowOf(Looper.getMainLooper())
        var count = 0
        while (!looper.isIdle && count++ < 500) looper.runOneTask()
    }

    /** Waits until the app starts an activity, then starts it; returns it, or null after [millis]. */
    fun next(millis: Long = 10_000): Activity? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            val intent = reached.asReversed().firstNotNullOfOrNull { shadowOf(it).nextStartedActivity }
                ?: app.nextStartedActivity
            // An intent for another app (a permission request, a browser) is only reported.
            if (intent != null && intent.component == null) onOutside(intent)
            else if (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                start(Robolectric.buildActivity(type, intent))
                return current
            }
            idle(50)
        }
        return null
    }

    /** The next activity the app asks for, without starting it; null after [millis]. */
    fun nextIntent(millis: Long = 10_000): Intent? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            reached.asReversed().firstNotNullOfOrNull { shadowOf(it).nextStartedActivity }
                ?.let { return it }
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            idle(50)
        }
        return null
    }

    /** Follows the started activities until none comes within [millis]. */
    fun settle(millis: Long = 3_000): Activity {
        while (next(millis) != null) Unit
        return current
    }

    /** Turns the device: the current screen is recreated in landscape, as the system does; returns the new one. */
    fun rotate(): Activity {
        val config = android.content.res.Configuration(current.resources.configuration)
        config.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE
        reached[reached.lastIndex] = controllers.last().configurationChange(config).get()
        idle()
        return current
    }

    fun <T : View> view(id: Int): T = current.findViewById(id)

    fun tap(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun type(id: Int, text: String) {
        (view<View>(id) as android.widget.TextView).text = text
        idle(50)
    }

    /** Taps the Compose node of [root] that shows [text] or has it as its description (or its nearest clickable parent). */
    fun tapText(root: View, text: String) {
        var node = waitFor { semanticsNodes(root).firstOrNull { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } ||
            text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Waits for a fragment of [type] ([millis] at most) with its view among the current activity's fragments (and theirs). */
    fun <T : Fragment> fragment(type: Class<T>, millis: Long = 10_000): T? = waitFor(millis) {
        fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        all((current as FragmentActivity).supportFragmentManager).filterIsInstance(type).firstOrNull { it.view != null }
    }

    /** Waits until [find] gives a value, [millis] at most. */
    fun <T> waitFor(millis: Long = 10_000, find: () -> T?): T? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) find()?.let { return it } ?: idle(50)
        return null
    }

    /** Signs in through the app's own screens: the welcome stories' log-in button, then the form. */
    fun signIn(email: String, password: String) {
        if (current !is com.calvomex.features.login.LoginActivity) {
            tap(R.id.previousButton)
            next()
        }
        type(R.id.emailInput, email)
        type(R.id.passwordInput, password)
        tap(R.id.loginButtonLoader)
    }

    /** Starts the launcher and signs in with the seeded [account]'s credentials ([accounts]). */
    fun signedIn(account: String): AppDriver {
        val (email, password) = accounts.getValue(account)
        launch().settle()
        signIn(email, password)
        return this
    }

    /** Opens the app's web link [path] (on www.example.com) through the launcher, as a browser would. */
    fun openWebLink(path: String) = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com$path"))
        .setClass(RuntimeEnvironment.getApplication(), launcher()))

    /** Draws the current screen into an ARGB_8888 bitmap and writes it as a PNG. */
    fun savePng(file: File) {
        val root = current.window.decorView
        val metrics = current.resources.displayMetrics
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY),
        )
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Ends the screens, the Koin graph the Application started and the stand-in. */
    fun close() {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        ShadowChoreographer.setPaused(false)
        java.util.Locale.setDefault(locale)
        stopKoin()
        api.stop()
    }

    companion object {
        /** The launcher, as the manifest declares it. */
        fun launcher(): Class<out Activity> = com.calvomex.app.ui.home.MainActivity::class.java

        /** A stand-in whose last version is [latest] with [minimum] as the oldest supported one. */
        fun standIn(latest: Int, minimum: Int): ApiStandIn {
            val seed = com.google.gson.JsonParser.parseString(File("stubs/api/seed.json").readText()).asJsonObject
            seed["lastVersion"].asJsonObject.apply { addProperty("latest", latest); addProperty("minimum", minimum) }
            val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
            return ApiStandIn(seedFile = file).start()
        }

        /** The seeded accounts of stubs/api/seed.json. */
        val accounts = mapOf(
            "freelancer" to ("freelancer@example.com" to "freelancer-pass"),
            "client" to ("client@example.com" to "client-pass"),
            "waiting" to ("waiting@example.com" to "waiting-pass"),
        )
    }
}
