/*
 * Extension functions for Android views: showing and hiding, 300 ms alpha fades, coroutine-backed
 * event listeners, and single-side margin and padding changes. The fade helpers build on show and
 * hide, and setAnimatedVisibility picks one of the two fades. Each listener helper starts a new
 * coroutine in a new CoroutineScope for every event, so the suspend block runs apart from the
 * platform callback. The margin setters change one side and keep the other three.
 */
package app.core.extensions

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun View.updateVisibility(
    shouldShow: Boolean,
    useGone: Boolean = true
) {
    // With shouldShow false, useGone picks GONE, which frees the layout space, or INVISIBLE, which
    // keeps it.
    visibility = if (shouldShow) View.VISIBLE else if (useGone) View.GONE else View.INVISIBLE
}

fun View.fadeIn() {
    // Alpha is reset to 0 before the view is made visible, so it starts the fade transparent.
    alpha = 0f
    show()
    animate()
        .setDuration(300)
        .alpha(1f)
}

fun View.goneWithAnimation() {
    alpha = 1f
    animate()
        .setDuration(300)
        .alpha(0f)
        .withEndAction { this.hide() }
}

/** Fades the view in when [visible], or out and then gone. */
fun View.setAnimatedVisibility(visible: Boolean) {
    if (visible) fadeIn() else goneWithAnimation()
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    clickEvent: suspend CoroutineScope.(View) -> Unit
) {
    setOnClickListener {
        // This scope belongs to no lifecycle, so closing the view does not cancel the launched
        // block.
        CoroutineScope(context).launch(
            context = context,
            start = CoroutineStart.DEFAULT
        ) {
            clickEvent.invoke(this, it)
        }
    }
}

fun View.onTouch(
    context: CoroutineContext = Dispatchers.Main,
    isConsumed : Boolean = false,
    motionEvent: suspend CoroutineScope.(View, MotionEvent) -> Unit
) {
    setOnTouchListener { view, event ->
        CoroutineScope(context).launch(context = context, start = CoroutineStart.DEFAULT) {
            motionEvent.invoke(this, view, event)
        }
        // The listener returns isConsumed at once; the result of the launched block never decides
        // whether the event is consumed.
        isConsumed
    }
}

/**
 * The dp value is converted by the Context helper dpToPxInt.
 */
fun View.toPixels(dp: Int) = context.dpToPxInt(dp)

fun View.onFocusChange(
    context: CoroutineContext = Dispatchers.Main,
    listener: suspend CoroutineScope.(View, Boolean) -> Unit
) {
    setOnFocusChangeListener { v, hasFocus ->
        CoroutineScope(context).launch(
            context = context,
            start = CoroutineStart.DEFAULT
        ) {
            listener.invoke(this, v, hasFocus)
        }
    }
}

/**
 * Sets a listener on a CompoundButton that executes a suspendable block when the checked state changes.
 *
 * @param context The coroutine context to use for launching the coroutine. Defaults to [Dispatchers.Main].
 * @param listener A suspendable lambda that will be invoked with the [CompoundButton] and the new checked state as parameters.
 */
fun CompoundButton.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    listener: suspend CoroutineScope.(CompoundButton, Boolean) -> Unit
) {
    setOnCheckedChangeListener { buttonView, isChecked ->
        CoroutineScope(context).launch(
            context = context,
            start = CoroutineStart.DEFAULT
        ) {
            listener.invoke(this, buttonView, isChecked)
        }
    }
}

fun View.setTopMargin(topMarginDp: Int) {
    // The cast throws unless the view's layout params are MarginLayoutParams; the value is applied
    // as raw pixels.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        params.leftMargin,
        topMarginDp,
        params.rightMargin,
        params.bottomMargin
    )
    // Assigning the params back makes the view lay itself out again with the new margin.
    layoutParams = params
}

fun View.setRightMargin(rightMargin: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        params.leftMargin,
        params.topMargin,
        rightMargin,
        params.bottomMargin
    )
    layoutParams = params
}

fun View.setLeftMargin(leftMargin: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        leftMargin,
        params.topMargin,
        params.rightMargin,
        params.bottomMargin
    )
    layoutParams = params
}

fun View.setBottomMargin(bottomMargin: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        params.leftMargin,
        params.topMargin,
        params.rightMargin,
        bottomMargin
    )
    layoutParams = params
}

fun View.setPaddingTop(paddingTop: Int) {
    // Only the top padding changes; the other three sides keep their current values.
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}

fun View.setPaddingBottom(paddingBottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}
