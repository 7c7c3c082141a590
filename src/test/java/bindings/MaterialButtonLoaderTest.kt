/*
 * Drives a MaterialButtonLoader built from an attribute set in a themed context. Taps go through
 * its inner layout button and are delivered only once the main looper is idled. The tests follow
 * the loading state across startLoading, taps and resetLoader, including a disabled button and the
 * button as a screen's binding inflates it.
 */
package bindings

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.ui.binding2.MissionCancellationBinding
import com.calvomex.app.R
import com.calvomex.common.ui.components.MaterialButtonLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The loader button a screen confirms with: it loads once, only while enabled, and shows its title again on reset. */
@RunWith(RobolectricTestRunner::class)
class MaterialButtonLoaderTest {

    /**
     * The app theme is needed for the custom attributes and the button style to resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /** The button passes a tap on from a coroutine on the main thread. */
    private fun tap(button: MaterialButtonLoader) {
        button.binding.layoutButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun button(): MaterialButtonLoader {
        // loaderText is the idle title and loadingText the title shown while loading, as the first
        // test's assertions show.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.loaderText, "Confirm")
            .addAttribute(R.attr.loadingText, "Sending")
            .addAttribute(R.attr.buttonStyle, "primary")
            .build()
        return MaterialButtonLoader(context, attrs)
    }

    @Test
    fun loadsWhileEnabledAndResets() {
        val button = button()
        var clicks = 0
        button.setOnClickListener { clicks++ }
        assertEquals("Confirm", button.binding.titleText.text.toString())

        tap(button)
        assertEquals(1, clicks)

        // Loading swaps the title, and taps are ignored until resetLoader.
        button.startLoading()
        assertTrue(button.isLoading())
        assertEquals("Sending", button.binding.titleText.text.toString())
        // A tap while loading is not passed on.
        tap(button)
        assertEquals(1, clicks)

        button.resetLoader()
        assertFalse(button.isLoading())
        assertEquals("Confirm", button.binding.titleText.text.toString())
        assertEquals(5, button.binding.progressBar.progress)
    }

    @Test
    fun resetStopsTheRunningProgress() {
        val button = button()
        button.startLoading()
        button.resetLoader()

        // The 1800 ms progress animation started above does not run on after the reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Idling for two seconds outlasts the 1800 ms animation, so an animation left running
        // would have moved the bar off 5.
        assertEquals(5, button.binding.progressBar.progress)
    }

    @Test
    fun aDisabledButtonNeitherLoadsNorClicks() {
        val button = button()
        var clicks = 0
        button.setOnClickListener { clicks++ }
        // The button is disabled before startLoading, so that call leaves it idle and the tap is
        // not passed on.
        button.isEnabled = false

        button.startLoading()
        tap(button)

        assertFalse(button.isLoading())
        assertEquals(0, clicks)
    }

    @Test
    fun theCancellationScreenBindsItsLoaderButton() {
        // Inflating the real screen layout checks that its confirm button is a
        // MaterialButtonLoader whose title setter and loading work through the binding.
        val binding = MissionCancellationBinding.inflate(LayoutInflater.from(context))
        binding.btnConfirmCancellation.title = "Confirm"
        binding.btnConfirmCancellation.startLoading()
        assertTrue(binding.btnConfirmCancellation.isLoading())
    }
}
