/*
 * Draws a loading placeholder for an experiences list: a dashed card holding an avatar block and
 * one title bar, then a solid-bordered card with two rows of text bars and small square blocks.
 * Every block is painted with one shared gradient brush whose end point moves along the diagonal,
 * so all blocks shimmer in step. The layout takes no data; only the brush changes from frame to
 * frame, driven by the animated value.
 */
package app.profile.companies

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R
import com.calvomex.app.R as ProfileR
import unnamed.dashedBorder

/**
 * The caller's modifier reaches only the outer Column, and each inner element starts from a fresh
 * Modifier.
 */
@Composable
fun ExperiencesLoadingShimmerView(
    modifier: Modifier = Modifier,
) {
    // Base, highlight, base puts the highlight band in the middle of the gradient, with the base
    // color at both ends.
    val shimmerColors = listOf(
        colorResource(R.color.shimmer_base),
        colorResource(R.color.shimmer_highlight),
        colorResource(R.color.shimmer_base)
    )

    // Remembered so the running animation survives recomposition instead of restarting from zero
    // each time.
    val transition = rememberInfiniteTransition()
    // Rises linearly from 0 to 1000 over 1000 ms, then restarts at 0; at 500 ms it reads 500.
    // Reading it through the delegate makes this composable recompose on every frame.
    val translateAnim by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing)
        )
    )

    // The start stays at (200, 200) while the end follows (t, t): at t = 600 the gradient runs
    // from (200, 200) to (600, 600). Below t = 200 the end lies up-left of the start, so the
    // gradient points the other way.
    val brush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(200f, 200f),
        end = Offset(translateAnim, translateAnim)
    )

    // Stacks the dashed avatar card above the bordered experience card.
    Column(
        modifier = modifier
    ) {
        // Dashed placeholder card: avatar and a single title line
        Box(
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.padding_medium))
                .fillMaxWidth()
                .dashedBorder(
                    dimensionResource(R.dimen.border_width).value,
                    colorResource(R.color.shimmer_base),
                    dimensionResource(R.dimen.corner_radius).value
                )
                .padding(dimensionResource(R.dimen.padding_medium))
        ) {
            // Places the 40dp avatar block beside the title column.
            Row(
                modifier = Modifier
            ) {
                // Avatar shimmer
                Spacer(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                        .background(brush)
                )

                // The 40dp height matches the avatar, and wrapContentHeight centers the 20dp title
                // bar inside it, leaving 10dp above and below.
                Column(
                    modifier = Modifier
                        .padding(start = dimensionResource(ProfileR.dimen.item_spacing))
                        .height(40.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                ) {
                    // Title shimmer
                    Spacer(
                        modifier = Modifier
                            .height(20.dp)
                            .width(200.dp)
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                            .background(brush)
                    )
                }
            }
        }

        // Bordered experience card shimmer
        Box(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth()
                .border(
                    dimensionResource(R.dimen.border_width),
                    colorResource(R.color.shimmer_base),
                    RoundedCornerShape(dimensionResource(R.dimen.corner_radius))
                )
                .padding(dimensionResource(R.dimen.padding_medium))
        ) {
            // Stacks the title row above the detail row.
            Column(
                modifier = Modifier
            ) {
                Row(
                    modifier = Modifier
                ) {
                    // weight(1f) makes the text column take all width left over, which pushes the
                    // square block to the row's end.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = dimensionResource(R.dimen.padding_medium))
                    ) {
                        // Title bar, 20dp tall and 140dp wide.
                        Spacer(
                            modifier = Modifier
                                .height(20.dp)
                                .width(140.dp)
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                                .background(brush)
                        )
                        // The padding comes before the height, so the element is 16dp tall, but
                        // clip and background paint only the lower 12dp, leaving a 4dp gap under
                        // the title bar.
                        Spacer(
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .height(12.dp)
                                .width(40.dp)
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                                .background(brush)
                        )
                    }
                    // Square at the row's end. It sits at the top because Row aligns children to
                    // the top unless told otherwise.
                    Spacer(
                        modifier = Modifier
                            .size(16.dp)
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                            .background(brush)
                    )
                }

                // Detail row: one wide bar plus a square at the end.
                Row(
                    modifier = Modifier
                ) {
                    // Here the 4dp top padding sits on the column, so the column is 4 + 12 = 16dp
                    // tall.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 4.dp)
                    ) {
                        Spacer(
                            modifier = Modifier
                                .height(12.dp)
                                .width(200.dp)
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                                .background(brush)
                        )
                    }
                    // The row is 16dp tall, the same as this square, so bottom alignment moves it
                    // only if either height changes.
                    Spacer(
                        modifier = Modifier
                            .size(16.dp)
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                            .background(brush)
                            .align(Alignment.Bottom)
                    )
                }
            }
        }
    }
}
