/*
 * STAND-IN for the Flutter engine, which can't be had here and is not rebuilt.
 *
 * The app's own FlutterEngineService (com.calvomex.app.core.flutter) talks to it as to a cached
 * Flutter engine: calls over one method channel both ways, and a screen opened by route with
 * JSON arguments. The screen only shows which Flutter screen was asked for, with its arguments
 * and the calls the native side made, lets the Flutter side's calls to the native side be made,
 * and hands back a result (RESULT_OK) on "Done". A main source root (pom: build-helper
 * add-source); the activity is declared in src/main/AndroidManifest.xml.
 */
package stubs.flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

object FlutterStandIn {
    const val EXTRA_SCREEN = "flutterScreen"
    const val EXTRA_ARGUMENTS = "flutterArguments"

    private var methodCallHandler: ((method: String, arguments: Any?) -> Unit)? = null

    /** The calls the native side made to the Flutter side, in order. */
    val receivedCalls = mutableListOf<Pair<String, Any?>>()

    /** The native side's handler of the calls the Flutter side makes. */
    fun setMethodCallHandler(handler: (method: String, arguments: Any?) -> Unit) {
        methodCallHandler = handler
    }

    /** A call from the native side to the Flutter side. */
    fun invokeMethod(method: String, arguments: Any?) {
        receivedCalls += method to arguments
    }

    /** A call from the Flutter side to the native side. */
    fun callNative(method: String, arguments: Any? = null) {
        methodCallHandler?.invoke(method, arguments)
    }

    fun createIntent(context: Context, screen: String, arguments: String): Intent =
        Intent(context, FlutterStandInActivity::class.java)
            .putExtra(EXTRA_SCREEN, screen)
            .putExtra(EXTRA_ARGUMENTS, arguments)
}

/** The stand-in Flutter screen. Its views are made in code, so it needs no resources. */
class FlutterStandInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = intent.getStringExtra(FlutterStandIn.EXTRA_SCREEN).orEmpty()
        val calls = FlutterStandIn.receivedCalls.joinToString("\n") { it.first }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Flutter screen: $screen" })
            addView(TextView(context).apply { text = intent.getStringExtra(FlutterStandIn.EXTRA_ARGUMENTS) })
            addView(TextView(context).apply { text = calls })
            addView(button("Choose a file") { FlutterStandIn.callNative("openFileChooser") })
            addView(button("Sign in with Google") { FlutterStandIn.callNative("openGoogleSignIn") })
            addView(button("Done") {
                setResult(RESULT_OK, Intent().putExtra(FlutterStandIn.EXTRA_SCREEN, screen))
                finish()
            })
        })
    }

    private fun button(label: String, onClick: () -> Unit) =
        Button(this).apply {
            text = label
            setOnClickListener { onClick() }
        }
}
