/*
 * Draws a loading placeholder of five tall rounded bars that share one animated linear gradient.
 * MissionLoadingShimmerView rebuilds the gradient from an infinite transition whenever the
 * animated value changes. It passes that same brush to every ShimmerGridItem, so all bars show the
 * highlight at the same position at the same moment. ShimmerGridItem only lays out, clips and
 * paints a bar with whatever brush it is given.
 */
package garraro

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R

@Composable
fun MissionLoadingShimmerView(modifier: Modifier = Modifier) {
    // Edge, center, edge: the brighter band sits in the middle of the gradient and fades back to
    // the edge color on both sides.
    val shimmerColors = listOf(
        colorResource(id = R.color.shimmer_edge),
        colorResource(id = R.color.shimmer_center),
        colorResource(id = R.color.shimmer_edge)
    )

    val transition = rememberInfiniteTransition()
    // Runs linearly from 0 to 1000 over 1000 ms and then restarts at 0, so the value follows
    // elapsed milliseconds; at 500 ms the gradient spans from (200, 200) to (500, 500).
    val translateAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1_000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1_000, delayMillis = 0, easing = LinearEasing)
        )
    )

    // The gradient end point moves with the animation to sweep the shimmer across the items
    val brush = Brush.linearGradient(
        shimmerColors,
        start = Offset(200f, 200f),
        end = Offset(translateAnimation.value, translateAnimation.value),
        tileMode = TileMode.Clamp
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The number of bars is fixed at five and does not depend on how many missions later load.
        for (i in 1..5) {
            ShimmerGridItem(brush)
        }
    }
}

@Composable
fun ShimmerGridItem(brush: Brush) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.shimmer_item_horizontal_padding),
                vertical = 6.dp
            ), verticalAlignment = Alignment.CenterVertically
    ) {
        // Clipping comes before the background, so the brush is painted only inside the rounded
        // shape and the corners stay transparent.
        Spacer(
            modifier = Modifier
                .height(140.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(dimensionResource(R.dimen.shimmer_item_corner_radius)))
                .background(brush)
        )
    }
}
