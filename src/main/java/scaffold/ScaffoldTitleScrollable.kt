/*
 * Builds a screen scaffold whose title moves from the scrolling body into the top app bar as the
 * user scrolls, and whose bottom bar reacts to the on-screen keyboard. ScaffoldTitleScrollable
 * shares one scroll state between the body column and the top bar. It feeds the scroll offset
 * through fraction and clampedFraction to get a collapse value from 0 to 1. That value fades the
 * bar title in, fades the body title out by the same amount, and switches the bar elevation.
 * isKeyboardOpen tracks IME visibility from layout callbacks and decides which bottom bar items
 * are shown.
 */
package scaffold

import android.view.ViewTreeObserver
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import com.calvomex.app.R.string as StringRes
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles

/**
 * When showTopBarTitle is true, bodyTitle is hidden while the keyboard is open and a hide-keyboard
 * button takes its place; otherwise bodyTitle is always shown in the bottom bar. topBarTitle goes
 * into the bar's actions slot.
 */
@Composable
fun ScaffoldTitleScrollable(
    title: String,
    onBack: () -> Unit,
    showTopBarTitle: Boolean = false,
    titleStyle: TextStyle = TextStyles.boldStyle,
    showBodyTitle: Boolean = true,
    bodyTitle: @Composable () -> Unit = {},
    topBarTitle: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Its raw number 90 is compared directly with the scroll offset in pixels, so the title
    // transition completes after 90 pixels of scroll.
    val collapsingHeight = 90.dp
    // May be null, hence the safe call when the hide button is pressed.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Read by verticalScroll in the body and by the alpha and elevation in the top bar, so
    // scrolling recomposes the bar.
    val scrollState = rememberScrollState()

    // The IME padding on the whole scaffold keeps the bottom bar above the keyboard.
    Scaffold(
        modifier = Modifier
            .systemBarsPadding()
            .imePadding(),
        backgroundColor = colorResource(ColorRes.background),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        modifier = Modifier
                            .alpha(fraction(collapsingHeight.value, scrollState.value))
                            .fillMaxWidth()
                            .padding(end = 40.dp),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.title()
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = { topBarTitle() },
                backgroundColor = colorResource(ColorRes.background),
                // Elevate the top bar once the content has been scrolled
                elevation = (if (fraction(collapsingHeight.value, scrollState.value) > 0f) 1 else 0).dp
            )
        },
        bottomBar = {
            Box {
                // Shown only while the keyboard is up and showTopBarTitle is set; inside the Box
                // it overlays the bodyTitle slot.
                AnimatedVisibility(
                    visible = isKeyboardOpen() && showTopBarTitle,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(colorResource(ColorRes.background)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.End
                    ) {
                        // Hides the keyboard through the controller; the press does nothing when
                        // no controller is available.
                        DialogButton(
                            text = stringResource(StringRes.hideKeyboard),
                            style = JoyButtonStyle.tertiary(),
                            onClick = { keyboardController?.hide() },
                            contentPadding = PaddingValues(end = 8.dp, bottom = 4.dp)
                        )
                    }
                }
                // In this mode bodyTitle fades out while the keyboard is open, so it and the hide
                // button take turns. Each isKeyboardOpen call keeps its own state and listener.
                if (showTopBarTitle) {
                    AnimatedVisibility(
                        visible = !isKeyboardOpen(),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        bodyTitle()
                    }
                } else {
                    bodyTitle()
                }
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(scrollState)
        ) {
            // The body copy fades opposite to the bar copy. At scroll 45 the fraction is 0.5, so
            // both are half visible. From scroll 90 onward the body title is fully transparent but
            // still takes its space.
            if (showBodyTitle) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(DimenRes.spacing),
                            end = dimensionResource(DimenRes.spacing),
                            bottom = dimensionResource(DimenRes.spacing)
                        )
                        // Apply the alpha based on the fraction
                        .alpha(1 - fraction(collapsingHeight.value, scrollState.value)),
                    color = colorResource(ColorRes.textPrimary),
                    style = titleStyle
                )
            }
            content()
            // Adds the spacing dimension after the content as the end of the scrollable column.
            Spacer(modifier = Modifier.padding(bottom = dimensionResource(DimenRes.spacing)))
        }
    }
}

// Calculate the fraction of collapse
private fun fraction(toolbarHeightPx: Float, scrollPx: Int): Float {
    // Passes the collapse distance as height and the scroll offset as collapsePx.
    return clampedFraction(toolbarHeightPx, scrollPx)
}

// Get a fraction value constrained between 0 and 1
fun clampedFraction(height: Float, collapsePx: Int): Float {
    // If reached the collapse distance, no more fraction
    val shouldReachClosedHeight = collapsePx > height
    // Scroll 30 with height 90 gives 30 / 90 = 0.33. Scroll 200 exceeds 90, so the result is 90 /
    // 90 = 1. A height of zero would divide by zero, so the height must be positive to get a value
    // in range.
    return (if (shouldReachClosedHeight) height.toInt() else collapsePx) / height
}

@Composable
fun isKeyboardOpen(): Boolean {
    // Starts false, so until the first global layout after the effect is set up the keyboard
    // counts as closed.
    var isKeyboardOpen by remember { mutableStateOf(false) }
    val view = LocalView.current

    DisposableEffect(view) {
        // Runs on every global layout of the view tree, including the relayout caused by the IME
        // insets changing.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // When the root insets are not available, the keyboard is treated as open.
            isKeyboardOpen = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Removing the listener on disposal, or when LocalView changes and the effect restarts,
        // stops it from writing state for a composition that has left.
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Reading the state here makes the caller recompose whenever the listener updates it.
    return isKeyboardOpen
}
