/*
 * Shows a screen with a top bar and a lazy list whose items can be dragged into a new order with
 * the burnoutcrew reorderable library. Each drag step reports source and target positions through
 * onMove, and the end of a drag calls orderElements, so the caller owns the data and must supply
 * an updated elements list for changes to appear. After every scroll, a nested scroll connection
 * reads the list position and stores an alpha in shared state. That alpha fades the large in-list
 * title out while the bar title fades in. An empty list shows emptyContent, and the title, header
 * and footer rows stay visible.
 */
package scaffold

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calvomex.app.R
import app.ui.TextStyles
import org.burnoutcrew.reorderable.ItemPosition
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "UnrememberedMutableState")
@Composable
fun <T : Any> ReorderableLazyColumn(
    title: String,
    onBack: () -> Unit,
    elements: List<T>,
    itemView: @Composable (T, Modifier) -> Unit,
    onMove: (from: ItemPosition, to: ItemPosition) -> Unit,
    orderElements: () -> Unit,
    titleStyle: TextStyle = TextStyles.boldStyle,
    header: @Composable () -> Unit = {},
    footer: @Composable () -> Unit = {},
    emptyContent : @Composable () -> Unit = {}
) {
    // The two positions passed to onDragEnd are ignored, so orderElements runs once per finished
    // drag, after any number of onMove calls.
    val reorderableLazyListState = rememberReorderableLazyListState(
        onMove = onMove,
        onDragEnd = { _,_ -> orderElements() }
    )
    // Alpha shared by both titles: 0 shows only the in-list title and 1 shows only the bar title,
    // because the list title is drawn at 1 minus this value.
    val alphaValue = remember { mutableStateOf(0f) }
    // The plain number 90, compared below with the first item's scroll offset, which the list
    // state gives in pixels.
    val titleScrollThreshold = 90.dp.value

    // Fades the top bar title in while the list title scrolls out of view.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {

                // Index 0 is the title row, so while it is still the first visible item, alpha
                // follows how far it has scrolled; for example, an offset of 45 gives 0.5. Once
                // the title row has scrolled past, the bar title is fully shown.
                alphaValue.value = if ( reorderableLazyListState.listState.firstVisibleItemIndex == 0 ) {
                    fraction(titleScrollThreshold, reorderableLazyListState.listState.firstVisibleItemScrollOffset)
                }
                else 1f


                // Consumes none of the scroll, so the connection only observes and leaves the
                // list's scrolling unchanged.
                return Offset.Zero
            }
        }
    }

    // The same colour is used for the top bar, so the bar blends with the screen until its
    // elevation appears.
    val backgroundColor = colorResource(R.color.screen_background)

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        modifier = Modifier
                            .alpha(alphaValue.value)
                            .fillMaxWidth()
                            .padding(end = 40.dp),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.altStyle
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = onBack,
                        content = { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
                    )
                },
                backgroundColor = colorResource(R.color.screen_background),
                elevation = if (alphaValue.value > 0) 1.dp else 0.dp
            )
        },
        backgroundColor = backgroundColor
    ) {
        // emptyContent is placed first in the Box, so the LazyColumn is drawn over it, and the
        // title and header rows can overlap it.
        Box {
            if(elements.isEmpty()) {
                emptyContent()
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(nestedScrollConnection)
                    .reorderable(reorderableLazyListState),
                state = reorderableLazyListState.listState
            ) {
                // This row must stay at index 0, because the scroll connection treats index 0 as
                // the title when computing alpha.
                item {
                    Text(
                        text = title,
                        style = titleStyle,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.content_padding),
                                end = dimensionResource(R.dimen.content_padding),
                                bottom = dimensionResource(R.dimen.content_padding)
                            )
                            .alpha(1 - alphaValue.value),
                        color = colorResource(R.color.title_text)
                    )
                }

                item {
                    header()
                }

                // Each element is its own key, and ReorderableItem receives the same key, so the
                // dragged item can be tracked while indices shift. Compose lazy lists require keys
                // to be unique, so equal elements are not allowed.
                items(
                    count = elements.size,
                    key = { elements[it] },
                    contentType = { null }
                ) { index ->
                    val element = elements[index]
                    ReorderableItem(
                        reorderableLazyListState,
                        key = element
                    ) { _ ->
                        Column(
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(R.dimen.content_padding),
                                vertical = 6.dp
                            )
                        ) {
                            // The drag-detect modifier is handed to itemView, and a drag starts
                            // only on whatever part of the item applies it.
                            itemView(
                                element,
                                Modifier.detectReorder(reorderableLazyListState)
                            )
                        }
                    }
                }

                item {
                    footer()
                }
            }
        }
    }
}

// Share of the threshold covered by the scroll offset, capped at 1.
private fun fraction(threshold: Float, offset: Int): Float {
    // The offset is clamped to the threshold before dividing. With a threshold of 90, an offset of
    // 30 gives about 0.33, and an offset of 120 is clamped to 90, which gives 1.
    return (if (offset > threshold) threshold.toInt() else offset) / threshold
}
