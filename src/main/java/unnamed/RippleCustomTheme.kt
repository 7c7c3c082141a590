@file:Suppress("DEPRECATION_ERROR")

package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.calvomex.app.R

/**
 * This is our custom theme for the ripple used everywhere.
 * The only way of having it one all Composables is to wrap
 * the app at the top of the theme tree like we do.
 */
object RippleCustomTheme : RippleTheme {

    /**
     * The light/dark choice follows the system setting, not any theme passed down the tree.
     */
    @Composable
    override fun defaultColor() =
        RippleTheme.defaultRippleColor(
            colorResource(R.color.ripple),
            lightTheme = !isSystemInDarkTheme()
        )

    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleTheme.defaultRippleAlpha(
            contentColor = Color.Black,
            lightTheme = !isSystemInDarkTheme()
        )
}
