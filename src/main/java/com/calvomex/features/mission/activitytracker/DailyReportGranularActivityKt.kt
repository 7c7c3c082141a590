/*
 * Draws one day cell of a daily-report calendar. The cell holds a stack of 40dp rings, a fill
 * image picked from the day's mode and value, an optional hour label, an optional notification dot
 * and the day number. Taps and long presses on the ring area go straight to the caller's two
 * callbacks. UpdateViewConfiguration can wrap such cells so a long press fires after 500 ms, while
 * the other timings come from the surrounding configuration.
 */
package com.calvomex.features.mission.activitytracker

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core.extensions.formatShort
import app.ui.TextStyles
import dailyreport.compose.DayItem
import dailyreport.compose.Frequency
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.drawable as Drawables

@Composable
private fun BackgroundPreselected() {
    // The resource color is read as an ARGB int and turned back into a Color inside the Canvas.
    // This ring's 3dp stroke is twice the 1.5dp of the other rings, and it is drawn over the
    // image.
    val color = colorResource(id = AppAttributes.preselectedRing).toArgb()
    Canvas(modifier = Modifier.size(40.dp)) {
        drawArc(
            color = Color(color),
            0f,
            360f,
            useCenter = false,
            style = Stroke(width = 3.dp.toPx())
        )
    }
}

@Composable
private fun BackgroundSelected() {
    // The Animatable is remembered, so its progress survives recomposition. The LaunchedEffect
    // keyed on it runs once each time this ring enters composition. The arc then sweeps linearly
    // from 0 to 360 degrees over 300 ms; at 150 ms, for example, the value is 0.5 and the sweep is
    // 180 degrees.
    val per = remember {
        Animatable(initialValue = 0f)
    }
    val color = colorResource(id = AppAttributes.dayRing).toArgb()
    LaunchedEffect(per) {
        per.animateTo(1f, animationSpec = tween(300, easing = LinearEasing))
    }
    // A start angle of 0 is the three o'clock position, so the arc grows clockwise from the right.
    Canvas(modifier = Modifier.size(40.dp)) {
        drawArc(
            color = Color(color),
            0f,
            per.value * 360f,
            useCenter = false,
            style = Stroke(width = 1.5.dp.toPx())
        )
    }
}

@Composable
private fun BackgroundUnselected() {
    val color = colorResource(id = AppAttributes.dayRing).toArgb()
    Canvas(modifier = Modifier.size(40.dp)) {
        // The dash intervals are raw pixels (5 on, 5 off), not dp, so dash length on screen
        // changes with display density.
        drawCircle(
            color = Color(color),
            style = Stroke(
                width = 1.5.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(5f, 5f),
                    0f
                )
            )
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DayItemView(
    day: DayItem,
    onItemClicked: () -> Unit,
    onItemLongClick: () -> Unit
) {


    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(16.dp))
        // In DAILY mode only exactly 0.5 or 1.0 choose the half or full image, because `when`
        // compares Doubles by equality; a value such as 0.75 falls through to the empty image. In
        // every other mode, any positive value shows the full image.
        var id = if (day.mode == Frequency.DAILY) {
            when (day.value) {
                0.5 -> Drawables.halfDay
                1.0 -> Drawables.fullDay
                else -> Drawables.emptyDay
            }
        } else {
            if (day.value > 0 ) Drawables.fullDay else Drawables.emptyDay
        }
        // A negative value renders only the 16dp top spacer, with no rings, no click handling and
        // no day number.
        if (day.value >= 0) {
            val interactionSource = remember { MutableInteractionSource() }
            // The clip comes before combinedClickable, so the bounded ripple is cut to the rounded
            // shape.
            Box(
                Modifier
                    .clip(RoundedCornerShape(30.dp))
                    .combinedClickable(
                        interactionSource = interactionSource,
                        indication = androidx.compose.material.ripple(
                            bounded = true
                        ),
                        onClick = {
                            onItemClicked()
                        },
                        onLongClick = { onItemLongClick() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Box children stack in call order: the dashed ring at the bottom, then the
                // animated arc, the image, the preselected ring, and the hour label on top.
                BackgroundUnselected()
                // Negative values are already excluded, so the arc appears for any positive value
                // and is skipped only at exactly 0.0.
                if (day.value != 0.0) {
                    BackgroundSelected()
                }
                Image(
                    painter = painterResource(id),
                    contentDescription = "",
                    modifier = Modifier.width(40.dp)
                )

                if (day.isPreselected) {
                    BackgroundPreselected()
                }
                if (day.mode == Frequency.HOURLY && day.value > 0)
                    Text(
                        text = day.value.formatShort(),
                        modifier = Modifier.padding(top = 2.dp),
                        color = colorResource(id = AppAttributes.hourLabel),
                        style = TextStyles.boldStyle
                    )


            }
            Spacer(modifier = Modifier.height(6.dp))
            // The 8dp spacer matches the 8dp dot, so the day number stays at the same height
            // whether the dot is shown or not. A null description and an empty one both take the
            // spacer.
            if (day.description.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
            } else {
                NotificationDescription()
            }
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .width(40.dp)
                    .padding(bottom = 10.dp),
                text = day.dayNumber.toString(),
                textAlign = TextAlign.Center,
                style = TextStyles.regularStyle
            )
        }
    }
}

@Composable
fun NotificationDescription() {
    val color = colorResource(id = AppAttributes.notificationDot).toArgb()
    // With no radius or center given, the filled circle spans the 8dp canvas and sits centered in
    // it.
    Canvas(modifier = Modifier.size(8.dp)) {
        drawCircle(
            color = Color(color),
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UpdateViewConfiguration(content: @Composable () -> Unit) {
    // Every composable inside content sees the wrapped configuration. A new wrapper object is
    // built each time this function recomposes.
    CompositionLocalProvider(
        LocalViewConfiguration provides wrapViewConfiguration(LocalViewConfiguration.current)
    ) {
        content()
    }
}

// Keeps the current configuration but shortens the long-press timeout to 500 ms.
private fun wrapViewConfiguration(viewConfiguration: ViewConfiguration) =
    object : ViewConfiguration {
        // The 500 ms is fixed and ignores the system setting. The overridden members below read
        // the configuration captured at wrap time on each access.
        override val longPressTimeoutMillis: Long
            get() = 500L
        override val doubleTapTimeoutMillis: Long
            get() = viewConfiguration.doubleTapTimeoutMillis

        override val doubleTapMinTimeMillis: Long
            get() = viewConfiguration.doubleTapMinTimeMillis

        override val touchSlop: Float
            get() = viewConfiguration.touchSlop
    }
