/*
 * Builds a screen whose title starts as the first row of a lazy list and fades into a centered app
 * bar title as that row scrolls away. ScaffoldTitleScrollableLazyColumn owns the LazyListState and
 * shares it with two readers: a nested scroll connection that turns the title row's scroll offset
 * into titleAlpha through ratioOf, and OnBottomReached, which watches the visible rows and calls
 * loadMore. titleAlpha drives the list title (1 - alpha), the bar title (alpha) and the bar
 * elevation, so the two titles cross-fade.
 */
package scaffold

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.JoyButtonStyle.Factory.ButtonStyle
import app.ui.DialogButton
import app.ui.TextStyles
import com.calvomex.app.R
import app.currency.ValueHolder

/**
 * Calls loadMore whenever the last list row is on screen; it reads only layoutInfo, so it must get
 * the same LazyListState the list uses.
 */
@Composable
fun OnBottomReached(
    lazyListState: LazyListState,
    loadMore: () -> Unit
) {
    // With no visible rows, as before the first layout, the flag is true, so loadMore can run at
    // once. When the last visible index is 0 only the title row shows and it is false. Otherwise
    // it is true only when the last visible index is totalItemsCount - 1, e.g. index 7 of 8 rows.
    val isLastItemVisible = remember {
        derivedStateOf {
            val lastVisibleItemIndex = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            val lastItemVisible = if (lastVisibleItemIndex == null) {
                true
            } else if (lastVisibleItemIndex == 0) {
                false
            } else {
                lastVisibleItemIndex == lazyListState.layoutInfo.totalItemsCount - 1
            }
            ValueHolder(lastItemVisible)
        }
    }

    // Lets the long-running collector call the newest loadMore without restarting the effect.
    val currentLoadMore = rememberUpdatedState(loadMore)
    // The key is remembered without keys, so this effect starts once and keeps collecting while
    // OnBottomReached stays composed.
    LaunchedEffect(isLastItemVisible) {
        snapshotFlow { isLastItemVisible.value }
            .collect {
                // Runs on every emission whose held flag is true, including the first value
                // snapshotFlow emits.
                if (it.value) {
                    currentLoadMore.value()
                }
            }
    }
}

/**
 * Clamps value to scale and returns a fraction in 0..1 for non-negative values: with scale 90, 45
 * gives 0.5 and 200 gives 90 / 90 = 1.
 */
private fun ratioOf(scale: Float, value: Int) =
    (if (value > scale) scale.toInt() else value) / scale

/**
 * isLoading is read during composition and in the list builder, so changing it switches between
 * the loading row, the empty row and the progress bar.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "UnrememberedMutableState")
@Composable
fun <T> ScaffoldTitleScrollableLazyColumn(
    title: String,
    onBack: () -> Unit,
    elements: List<T>,
    itemView: @Composable (T) -> Unit,
    loadingContent: @Composable () -> Unit = { },
    emptyContent: @Composable () -> Unit = { },
    isLoading: MutableState<Boolean> = mutableStateOf(false),
    loadMore: () -> Unit = {},
    titleStyle: TextStyle = TextStyles.body(),
    topContent: @Composable () -> Unit = {},
    footerContent: @Composable () -> Unit = {},
    showBottomBar: Boolean = false,
    bottomBar: @Composable () -> Unit = {}
) {
    val lazyListState = rememberLazyListState()

    val keyboardController = LocalSoftwareKeyboardController.current

    // Starts at 0 with the list at the top and reaches 1 once the title row has scrolled out; only
    // the scroll connection writes it.
    val titleAlpha = remember {
        mutableStateOf(0f)
    }

    val thresholdOffset = 90.dp

    // Fades the list title into the app bar title while the first item scrolls out of view
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {

                // Row 0 is always the title item, so its scroll offset measures how far the title
                // has moved; once another row is first, alpha pins to 1.
                if (lazyListState.firstVisibleItemIndex == 0) {
                    titleAlpha.value =
                        ratioOf(
                            scale = thresholdOffset.value,
                            value = lazyListState.firstVisibleItemScrollOffset
                        )
                } else {
                    titleAlpha.value = 1f
                }
                // Consumes none of the leftover scroll, so the connection only observes and parent
                // scrolling is unaffected.
                return Offset.Zero
            }
        }
    }

    val titleTextContent: @Composable () -> Unit = {
        Text(
            text = title,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.content_padding),
                    end = dimensionResource(R.dimen.content_padding),
                    bottom = dimensionResource(R.dimen.content_padding)
                )
                .alpha(1 - titleAlpha.value),
            color = colorResource(R.color.title),
            style = titleStyle
        )
    }

    Scaffold(
        backgroundColor = colorResource(R.color.background),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        modifier = Modifier
                            .alpha(titleAlpha.value)
                            .fillMaxWidth()
                            .padding(end = 40.dp),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.title()
                    )
                },
                navigationIcon = {
                    IconButton(onClick = {
                        onBack()
                    }) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                backgroundColor = colorResource(R.color.background),
                elevation = if (titleAlpha.value > 0f) 1.dp else 0.dp
            )
        },
        bottomBar = {
            Box {
                // The hide-keyboard button needs both showBottomBar and isKeyboardOpen();
                // keyboardController can be null, and then the click does nothing.
                AnimatedVisibility(
                    visible = isKeyboardOpen() && showBottomBar,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(colorResource(R.color.background)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        DialogButton(
                            text = stringResource(R.string.hide_keyboard),
                            style = ButtonStyle.flat(),
                            onClick = {
                                keyboardController?.hide()
                            },
                            contentPadding = PaddingValues(end = 8.dp, bottom = 4.dp)
                        )
                    }
                }
                // With showBottomBar set, the caller's bar fades out while isKeyboardOpen() is
                // true, so it and the hide-keyboard button take turns; otherwise bottomBar is
                // always drawn and the button never appears.
                if (showBottomBar) {
                    AnimatedVisibility(
                        visible = !isKeyboardOpen(),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        bottomBar()
                    }
                } else {
                    bottomBar()
                }

            }
        },
        content = {
            OnBottomReached(
                lazyListState = lazyListState,
                loadMore = { loadMore() }
            )

            Box {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .nestedScroll(nestedScrollConnection),
                    state = lazyListState
                ) {
                    // Must stay the first item: the scroll connection and OnBottomReached both
                    // treat index 0 as this row.
                    item {
                        titleTextContent()
                    }


                    item {
                        topContent()
                    }

                    // Loading or empty content takes a row only when there are no elements; with
                    // elements, loading shows as the overlaid progress bar instead.
                    if (elements.isEmpty()) {
                        if (isLoading.value) {
                            item {
                                loadingContent()
                            }
                        } else {
                            item {
                                emptyContent()
                            }
                        }
                    }

                    items(elements) {
                        itemView(it)
                    }

                    // Title, topContent and footer are always present, so the footer is the row
                    // OnBottomReached waits for: 5 elements give 2 + 5 + 1 = 8 rows and loading
                    // fires when row 7 shows.
                    item {
                        footerContent()
                    }
                }

                // Drawn over the list's bottom edge inside the Box rather than as a row, so it
                // stays fixed while the list scrolls.
                if (isLoading.value && elements.isNotEmpty()) {
                    LinearProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        color = colorResource(R.color.progress_indicator)
                    )
                }
            }
        }
    )
}
