/*
 * Draws a row of equal-width progress segments, one per story, each filled by its own linear
 * 0-to-100 animator lasting segmentDuration ms. currentIndex marks the running segment.
 * startSegment fills every bar up to it, moves on, wraps back to the start after the last segment,
 * reports the new position and starts that segment's animator. When an animator finishes without
 * being cancelled, it calls startSegment itself, so the segments play in sequence. Attributes are
 * read before the bars are built because the segment count decides how many bars and animators
 * exist.
 */
package com.calvomex.common.ui.components

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.provider.Settings
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import app.core.extensions.setLeftMargin
import app.core.extensions.setRightMargin
import app.core.extensions.toPixels
import com.calvomex.app.R.color as ColorRes

/** Stories Progress View. **/
class StoriesProgressView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var segmentCount: Int = 0
    private var currentIndex = 0
    /**
     * Called with the index of the segment about to start, including 0 after a wrap.
     */
    private var onSegmentChanged: (position: Int) -> Unit = {}

    private var segmentDuration: Long = 4000
    private val progressColor = ColorRes.storyProgress
    private val progressBackgroundColor = ColorRes.storyProgressBackground
    private val progressBars = mutableListOf<ProgressBar>()
    private val animators = mutableListOf<ObjectAnimator>()

    init {
        applyAttributes(attrs)
        buildBars()
    }

    fun setOnSegmentChangeListener(listener: (position: Int) -> Unit) {
        onSegmentChanged = listener
    }

    fun cancelAll() {
        animators.forEach {
            it.pause()
            it.cancel()
        }
    }

    fun resume() = startSegment()

    /**
     * previousIndex is always one below currentIndex, so every bar is cleared here. startSegment
     * then refills the earlier bars and replays the earlier segment from zero. Example: at index
     * 2, index 1 restarts with bar 0 full.
     */
    fun previous() {
        val previousIndex = currentIndex - 1

        for ((index, _) in animators.withIndex()) {
            animators[index].pause()

            if (previousIndex >= currentIndex) {
                progressBars[index].progress = 100
            } else {
                progressBars[index].progress = 0
            }
        }

        currentIndex--

        startSegment(incrementCurrentIndex = false)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs, com.calvomex.app.R.styleable.StoriesProgressView, 0, 0
        )

        try {

            segmentCount = typedArray.getInt(com.calvomex.app.R.styleable.StoriesProgressView_segmentCount, 0)
            segmentDuration = typedArray.getInt(com.calvomex.app.R.styleable.StoriesProgressView_segmentDuration, 4000).toLong()
        } finally {
            typedArray.recycle()
        }
    }

    private fun buildBars() {
        // -1 is MATCH_PARENT for both dimensions, both here and for the inner layouts below.
        this.layoutParams = LayoutParams(-1, -1)
        val radial = LinearLayout(context)
        radial.orientation = LinearLayout.HORIZONTAL
        addView(radial)
        radial.layoutParams.width = -1
        radial.layoutParams.height = -1

        repeat(segmentCount) { index ->
            val newProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            newProgressBar.isIndeterminate = false
            newProgressBar.progress = 0
            newProgressBar.max = 100
            newProgressBar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, progressColor))
            newProgressBar.progressBackgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, progressBackgroundColor))

            val linear = LinearLayout(context)
            radial.addView(linear)
            // A weight of 1 gives every segment an equal share of the row's width.
            linear.layoutParams = LinearLayout.LayoutParams(-1, -1, 1.0f)
            linear.addView(newProgressBar)
            newProgressBar.setLeftMargin(toPixels(2))
            newProgressBar.setRightMargin(toPixels(2))
            newProgressBar.layoutParams.width = -1
            newProgressBar.layoutParams.height = -1
            progressBars.add(newProgressBar)

            // Fixed 0 and 100 values mean each start replays the segment from empty, whatever the
            // bar showed before.
            val animator = ObjectAnimator.ofInt(progressBars[index], "progress", 0, 100)
            animator.interpolator = LinearInterpolator()
            animator.setDuration(segmentDuration)
            animator.addListener(object : Animator.AnimatorListener {
                // One flag per animator, cleared on each start, so an earlier cancel does not
                // block a later natural end.
                private var cancelled = false

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // A cancelled animator also reaches this callback; it must not advance.
                    if (cancelled) return
                    // Do not auto-advance when system animations are disabled
                    try {
                        val durationScale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE)
                        if (durationScale != 0f) startSegment()
                    } catch (e: Exception) {
                        // If the setting cannot be read, playback advances as though animations
                        // were enabled.
                        startSegment()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationStart(animation: Animator) {
                    cancelled = false
                }

            })

            animators.add(animator)
        }
    }

    fun startSegment(incrementCurrentIndex: Boolean = true) {

        // Clamps the -1 that previous() leaves when called on the first segment.
        if(currentIndex <= 0) currentIndex = 0

        // Marks every segment up to and including the current one as full before moving on.
        for (i in 0..currentIndex) {

            if (i < segmentCount) {
                animators[i].pause()
                progressBars[i].progress = 100
            }
            if (i == currentIndex) break
        }

        if (incrementCurrentIndex) {
            currentIndex += 1
        }

        // Example: with 3 segments, finishing index 2 makes it 3, so reset clears all bars and
        // playback restarts at index 0.
        if (currentIndex >= segmentCount) {
            reset()
        }

        // The listener runs before the animator starts, so it sees the new index first.
        onSegmentChanged(currentIndex)

        animators[currentIndex].start()
    }

    /**
     * Pauses without cancelling, so the animators can continue from where they stopped.
     */
    fun pause2() {
        animators.forEach {
            it.pause()
        }
    }

    /**
     * Cancels rather than only pausing so that the end callbacks do not chain into the next
     * segment.
     */
    fun reset() {
        animators.forEach {
            it.pause()
            it.cancel()
        }

        progressBars.forEach {
            it.progress = 0
        }

        currentIndex = 0
    }

    /**
     * Restarts the first segment's animation without changing currentIndex or clearing any filled
     * bars.
     */
    fun start2() {
        cancelAll()
        animators[0].start()
    }

}
