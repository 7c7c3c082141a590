/*
 * Opens a Flutter screen through FlutterEngineService from a ComponentActivity's result registry
 * and follows it to FlutterStandInActivity and back. The service must first send the session
 * context, and the screen must show its name and arguments. Its sign-in button must reach the
 * callback set on the service, and its Done button must return a result to the launcher.
 */
package com.calvomex.app.core.flutter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.testSession
import stubs.flutter.FlutterStandIn
import stubs.flutter.FlutterStandInActivity

/** A Flutter screen opened through FlutterEngineService runs on the stand-in and hands back its result. */
@RunWith(RobolectricTestRunner::class)
class FlutterEngineServiceTest {

    /**
     * Collects the text of every TextView in the tree, depth first.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Looks only at the direct children of the view, and throws if none of them is a TextView with
     * that label.
     */
    private fun View.button(label: String): View = (this as ViewGroup).let { group ->
        (0 until group.childCount).map { group.getChildAt(it) }.first { it is TextView && it.text == label }
    }

    @Test
    fun theScreenOpensWithItsArgumentsAndItsResultComesBack() {
        val session = testSession(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8089/")
        session.saveTokens("access-1", "refresh-1")
        val service = FlutterEngineService(session)
        var googleSignInOpened = false
        service.setOnGoogleSignInOpen { googleSignInOpened = true }

        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var result: ActivityResult? = null
        val launcher = host.activityResultRegistry.register("flutter", ActivityResultContracts.StartActivityForResult()) { result = it }
        // The intent comes from buildFlutterActivity with the screen and a trackingSource
        // argument. Launching it through the registered launcher makes the host start it for a
        // result.
        launcher.launch(service.buildFlutterActivity(host, FlutterScreen.PROFILE_PHOTO_EDITION, mapOf("trackingSource" to "profile")))

        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(FlutterStandInActivity::class.java.name, started.intent.component?.className)
        // The Flutter side was handed the session before the screen opened.
        val (method, context) = FlutterStandIn.receivedCalls.last()
        assertEquals(FlutterEngineService.METHOD_SET_CONTEXT, method)
        assertTrue((context as String).contains("\"accessToken\":\"access-1\""))

        val standIn = Robolectric.buildActivity(FlutterStandInActivity::class.java, started.intent).setup().get()
        val content = standIn.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertTrue(content.texts().contains("Flutter screen: PROFILE_PHOTO_EDITION"))
        assertTrue(content.texts().any { it.contains("\"trackingSource\":\"profile\"") })

        content.button("Sign in with Google").performClick()
        assertTrue(googleSignInOpened)

        content.button("Done").performClick()
        assertTrue(standIn.isFinishing)
        // The result set on the finished activity is passed to the host by hand, which runs the
        // launcher's callback and fills result.
        shadowOf(host).receiveResult(started.intent, shadowOf(standIn).resultCode, shadowOf(standIn).resultIntent)
        assertEquals(Activity.RESULT_OK, result?.resultCode)
        assertEquals("PROFILE_PHOTO_EDITION", result?.data?.getStringExtra(FlutterStandIn.EXTRA_SCREEN))
    }
}
