/*
 * Provides the app's Compose theme and a dashed-border modifier. AppTheme hands the ripple,
 * overscroll and text-selection settings to whatever it wraps through composition locals. Both
 * setThemedContent extensions send their content through AppTheme, so an activity or a ComposeView
 * gets those values without adding them itself. dashedBorder stands apart from the theme and draws
 * a dashed rounded outline behind its content.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.OverscrollConfiguration
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalUseFallbackRippleImplementation
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // The colours are built on each recomposition from resources, so they follow the current
    // configuration, such as night mode.
    val textSelectionColors = TextSelectionColors(
        handleColor = colorResource(R.color.selection_handle),
        backgroundColor = colorResource(R.color.selection_background)
    )
    CompositionLocalProvider(
        // Material 1.7 reads LocalRippleTheme only on its fallback ripple.
        LocalUseFallbackRippleImplementation provides true,
        LocalRippleTheme provides RippleCustomTheme,
        LocalOverscrollConfiguration provides OverscrollConfiguration(
            glowColor = colorResource(R.color.overscroll_glow),
            drawPadding = PaddingValues()
        ),
        LocalTextSelectionColors provides textSelectionColors
    ) {
        // Content composed here, and anything it calls, reads the provided values unless a nested
        // provider overrides them.
        content()
    }
}

/*
 =======================================
 ---------- Composable methods ---------
 =======================================
 */

fun Modifier.dashedBorder(strokeWidth: Float, color: Color, cornerRadius: Float) = composed {

    // composed is needed so that LocalDensity can be read from inside a modifier factory.
    val density = LocalDensity.current

    // The strokeWidth and cornerRadius floats are read as dp, not pixels; for example, 2f at
    // density 3.0 gives a 6 px stroke.
    val strokeWidthPx = with(density) { strokeWidth.dp.toPx() }
    val cornerRadiusPx = with(density) { cornerRadius.dp.toPx() }

    // onDrawBehind paints before the content, so the border sits under any child drawing.
    then(Modifier.drawWithCache {
        onDrawBehind {
            // The rectangle fills the whole draw area, and its stroke is centred on the edges, so
            // half its width falls outside the bounds. The dash intervals of 10 on and 10 off are
            // raw pixels and do not scale with density.
            drawRoundRect(
                color,
                cornerRadius = CornerRadius(cornerRadiusPx),
                style = Stroke(
                    width = strokeWidthPx,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                )
            )
        }
    })
}

/*
 =======================================
 -------------- View methods -----------
 =======================================
 */

/**
 * Calls setContent on the activity and sets our app theme.
 *
 * @param content Content for the Composable. Text should be always within this method.
 */
fun ComponentActivity.setThemedContent(content: @Composable () -> Unit) {
    // setContent has no theme of its own, so wrapping here is what applies AppTheme to activity
    // content.
    setContent {
        AppTheme {
            content()
        }
    }
}

/**
 * Calls setContent on the view and sets our app theme.
 *
 * @param content Content for the Composable. Text should be always within this method.
 */
fun ComposeView.setThemedContent(content: @Composable () -> Unit) {
    // This does the same for a ComposeView hosted inside the view system.
    setContent {
        AppTheme {
            content()
        }
    }
}
