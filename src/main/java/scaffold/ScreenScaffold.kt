/*
 * Wraps a material Scaffold into a screen frame: a flat top bar with the title in the app's title
 * style, an optional close icon, the caller's bottom bar, and the content in a Box padded by the
 * scaffold's inner padding so it clears both bars.
 */
package scaffold

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.TextStyles
import com.calvomex.app.R

/**
 * A screen with a title bar, a close button when [showClose] holds, a bottom bar and its content.
 */
@Composable
fun ScreenScaffold(
    title: String,
    onClose: () -> Unit,
    showClose: Boolean,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // The bar and the scaffold share one background color and the bar has zero elevation, so no
    // shadow or seam shows under it. A null navigationIcon leaves the bar with no icon slot.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title, style = TextStyles.title()) },
                navigationIcon = if (showClose) {
                    { IconButton(onClick = onClose) { Icon(painterResource(R.drawable.ic_close), null) } }
                } else null,
                backgroundColor = colorResource(R.color.background),
                elevation = 0.dp,
            )
        },
        bottomBar = bottomBar,
        backgroundColor = colorResource(R.color.background),
    ) { padding -> Box(Modifier.padding(padding)) { content() } }
}
