package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.ui.TextStyles
import com.calvomex.app.R

/** The top bar of both screens: [title] and a back arrow that calls [onBackClick]. */
@Composable
private fun ScreenTopBar(title: String, onBackClick: () -> Unit) {
    TopAppBar(
        title = { Text(title, style = TextStyles.title()) },
        navigationIcon = {
            IconButton(onClick = onBackClick) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
        },
        backgroundColor = colorResource(R.color.screen_background),
    )
}

/** A screen whose list is empty: [title] over the scrolling [content], [bottomBar] at the bottom. */
@Composable
fun ScreenForEmptyContent(
    title: String,
    onBackClick: () -> Unit,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Scaffold(
        topBar = { ScreenTopBar(title, onBackClick) },
        bottomBar = bottomBar,
        backgroundColor = colorResource(R.color.screen_background),
    ) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            content()
        }
    }
}

/**
 * A screen with a list: [title], then [header], one [itemContent] per item of [items] and [footer] in
 * one scrolling column, [bottomBar] at the bottom.
 */
@Composable
fun <T> ScreenForTabsContent(
    title: String,
    onBackClick: () -> Unit,
    items: List<T>,
    itemContent: @Composable (T) -> Unit,
    header: @Composable () -> Unit = {},
    footer: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
) {
    Scaffold(
        topBar = { ScreenTopBar(title, onBackClick) },
        bottomBar = bottomBar,
        backgroundColor = colorResource(R.color.screen_background),
    ) { padding ->
        LazyColumn(Modifier.padding(padding).fillMaxWidth()) {
            item { header() }
            items(items) { itemContent(it) }
            item { footer() }
        }
    }
}
