/*
 * Draws a loading placeholder for a languages screen: a real title followed by two bordered cards
 * whose grey blocks share one animated gradient. An infinite transition drives a single float from
 * 0 to 1000, and that value becomes the end point of a linear gradient brush. Every placeholder
 * block clips to rounded corners and paints with that same brush, so they all pulse in step.
 * Colors and most sizes come from resources, while the block sizes are fixed dp values.
 */
package languages

import androidx.compose.animation.core.animateFloat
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.TextStyles
import com.calvomex.app.R
import modifiers.roundedBorder
import com.calvomex.app.R as ResourceR

/**
 * Stateless apart from the remembered animation, so callers only choose the outer modifier and
 * remove this view when loading ends.
 */
@Composable
fun LanguagesLoadingShimmerView(
    modifier: Modifier = Modifier,
) {
    // The highlight color sits between two base colors, so the gradient shows a light band in the
    // middle of the gradient line, fading to base at both ends.
    val colors =
        listOf(
            colorResource(R.color.shimmer_base),
            colorResource(R.color.shimmer_highlight),
            colorResource(R.color.shimmer_base),
        )

    // Remembered across recompositions, so the animation keeps its progress instead of restarting
    // each time the value changes.
    val transition =
        androidx.compose.animation.core.rememberInfiniteTransition()

    // Each cycle runs 1000 ms with fast-out-slow-in easing, and Restart jumps straight back to 0,
    // so the sweep always moves in one direction. Every new value causes recomposition, which
    // rebuilds the brush below.
    val translateAnimation =
        transition.animateFloat(
            initialValue = 0f,
            targetValue = 1000f,
            animationSpec =
                androidx.compose.animation.core.infiniteRepeatable(
                    animation =
                        androidx.compose.animation.core.tween(
                            durationMillis = 1000,
                            easing = androidx.compose.animation.core.FastOutSlowInEasing,
                        ),
                    repeatMode = androidx.compose.animation.core.RepeatMode.Restart,
                ),
        )

    // The gradient end point moves diagonally, producing the shimmer sweep.
    val brush =
        Brush.linearGradient(
            colors = colors,
            start = androidx.compose.ui.geometry.Offset(200f, 200f),
            end =
                androidx.compose.ui.geometry.Offset(
                    translateAnimation.value,
                    translateAnimation.value,
                ),
        )

    // The caller's modifier applies only to this outer column; the inner cards build their own
    // modifiers from scratch.
    Column(
        modifier = modifier,
    ) {
        Text(
            text = stringResource(R.string.languages_title),
            style = TextStyles.title(),
        )
        // The first card holds a 40dp square and one text-like bar, with the same spacing resource
        // used both outside and inside the border.
        Box(
            modifier =
                Modifier
                    .padding(vertical = dimensionResource(R.dimen.spacing_default))
                    .fillMaxWidth()
                    .roundedBorder(
                        dimensionResource(R.dimen.border_width),
                        colorResource(R.color.shimmer_base),
                        dimensionResource(R.dimen.corner_radius),
                    )
                    .padding(dimensionResource(R.dimen.spacing_default)),
        ) {
            Row {
                Spacer(
                    modifier =
                        Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                            .background(brush = brush),
                )
                // Fixing the height to 40dp matches the square, and wrapContentHeight centers the
                // 20dp bar within it, leaving 10dp above and 10dp below.
                Column(
                    modifier =
                        Modifier
                            .padding(start = dimensionResource(ResourceR.dimen.spacing_small))
                            .height(40.dp)
                            .wrapContentHeight(Alignment.CenterVertically),
                ) {
                    Spacer(
                        modifier =
                            Modifier
                                .height(20.dp)
                                .width(200.dp)
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                                .background(brush = brush),
                    )
                }
            }
        }
        // The second card draws its border with the standard border modifier and a
        // RoundedCornerShape, and uses a literal 8dp vertical gap instead of the spacing resource.
        Box(
            modifier =
                Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .border(
                        dimensionResource(R.dimen.border_width),
                        colorResource(R.color.shimmer_base),
                        RoundedCornerShape(dimensionResource(R.dimen.corner_radius)),
                    )
                    .padding(dimensionResource(R.dimen.spacing_default)),
        ) {
            Column {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives this column all the row width left after the 16dp square,
                    // which pushes that square to the trailing edge.
                    Column(
                        modifier =
                            Modifier
                                .weight(1f)
                                .padding(end = dimensionResource(R.dimen.spacing_default)),
                    ) {
                        Spacer(
                            modifier =
                                Modifier
                                    .height(20.dp)
                                    .width(140.dp)
                                    .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                                    .background(brush = brush),
                        )
                        // The padding comes before the height, so the top padding adds to it: the
                        // slot is 16dp tall with a 12dp bar at its bottom.
                        Spacer(
                            modifier =
                                Modifier
                                    .padding(top = 4.dp)
                                    .height(12.dp)
                                    .width(40.dp)
                                    .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                                    .background(brush = brush),
                        )
                    }
                    // The row's vertical centering lines this small square up with the middle of
                    // the two stacked bars.
                    Spacer(
                        modifier =
                            Modifier
                                .size(16.dp)
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                                .background(brush = brush),
                    )
                }
            }
        }
    }
}
