/*
 * Checks updateVisibility on one plain View. False hides it as GONE by default, true shows it, and
 * useGone = false hides it as INVISIBLE so it keeps its layout space. The steps run in order on
 * the same view.
 */
package app.core.extensions

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewExtensionTest {

    private val view = View(RuntimeEnvironment.getApplication())

    @Test
    fun hiddenViewsAreGoneUnlessAskedToKeepTheirSpace() {
        view.updateVisibility(false)
        assertEquals(View.GONE, view.visibility)
        view.updateVisibility(true)
        assertEquals(View.VISIBLE, view.visibility)
        view.updateVisibility(false, useGone = false)
        assertEquals(View.INVISIBLE, view.visibility)
    }
}
