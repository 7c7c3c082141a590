/*
 * Shows a rounded, ripple-backed button with a title that can switch into a loading state, where a
 * progress bar animates behind the text. The buttonStyle attribute picks the big or primary
 * colours and progress drawable, and enabling or disabling the view swaps between that background
 * and a flat secondary one. startLoading removes the background, starts the progress animation and
 * shows the loading text. resetLoader puts the button back. Clicks on the inner layout reach this
 * view's listener only while it is enabled and not loading.
 */
package com.calvomex.common.ui.components

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.core.extensions.onClick
import databinding.MaterialButtonLoaderBinding
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.drawable as Drawables
import com.calvomex.app.R.dimen as ShapeTokens

class MaterialButtonLoader
@Suppress("UsePropertyAccessSyntax")
constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    lateinit var binding : MaterialButtonLoaderBinding
    // Parsed with Color.parseColor each time an enabled background is built.
    private val rippleColor = "#80E4E3E3"
    private val bigStyleColor  = AppAttributes.bigButtonBackground
    private val primaryStyleColor  = AppAttributes.primaryButtonBackground
    private val secondaryStyleColor  = AppAttributes.secondaryButtonBackground

    // Text colour used by the disabled, secondary look; a new value takes effect the next time the
    // view is disabled.
    var disabledColor  = AppAttributes.disabledText

    private var loading = false
    // Colour resource for the next background; the style methods set it before a shape is filled.
    private var currentColor  = bigStyleColor
    private var animator: ObjectAnimator? = null

    //Attributes
    var title:String = ""
        set(value) {
            field=value
            binding.titleText.text = field
        }

    var buttonStyle : String = ""
        set(value) {
            field=value
            refreshStyle()
            // Setting isEnabled to itself re-enters setEnabled, which rebuilds the background with
            // the colour that refreshStyle just chose.
            isEnabled = isEnabled
        }
    // Stays null when the attribute is absent, in which case loading keeps the normal title.
    private var loadingText:String ? = null


    // Lets the style strings be compared from outside without exposing the constants themselves.
    companion object {
        fun getBigSize() = SIZE_BIG
        fun getPrimaryStyle() = STYLE_PRIMARY

        private const val SIZE_BIG = "big"
        private const val STYLE_PRIMARY = "primary"

    }

    // initComponents inflates binding first because the title and buttonStyle setters in
    // applyAttributes write into it.
    init {
        initComponents()
        applyAttributes(attrs)
    }

    private fun initComponents() {
        val layoutInflater = LayoutInflater.from(context)
        binding = MaterialButtonLoaderBinding.inflate(layoutInflater, this, true)
        // buttonStyle is still empty at this point, so neither style branch matches and the
        // default big colour fills the first background.
        applyEnabledBackground()
        binding.progressBar.progress = 5
        // The start value is read from the progress just set, so the animation always runs from 5
        // to 90 over 1800 ms.
        animator = ObjectAnimator.ofInt(binding.progressBar, "progress", *intArrayOf(binding.progressBar.progress, 90)).setDuration(1800L)
        animator?.addUpdateListener { onProgressUpdate(it) }
        binding.layoutButton.onClick {
            // callOnClick hands the tap to the listener registered on this view, so callers attach
            // their click handler to the button itself.
            if (isEnabled && !loading) callOnClick()
        }
    }

    private fun onProgressUpdate(valueAnimator: ValueAnimator) {
        // animatedValue is an Int because the animator was created with ofInt
        val value = valueAnimator.animatedValue as Int
        binding.progressBar.progress = value
    }

    // The styled attribute loaderText becomes the title, and applying buttonStyle here also
    // restyles the background through its setter.
    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs, com.calvomex.app.R.styleable.MaterialButtonLoader, 0, 0
        )
        try {
            typedArray.getString(com.calvomex.app.R.styleable.MaterialButtonLoader_loaderText)?.let{
                title = it
            }
            typedArray.getString(com.calvomex.app.R.styleable.MaterialButtonLoader_buttonStyle)?.let {
                buttonStyle = it
            }
            typedArray.getString(com.calvomex.app.R.styleable.MaterialButtonLoader_loadingText)?.let{
                loadingText = it
            }
        } finally {
            typedArray.recycle()
        }
    }

    fun isLoading() = loading

    fun startLoading() {
        // Ignored when disabled or already loading, so repeated taps cannot restart the animation.
        if (isEnabled && !isLoading()) {
            // Clearing the background leaves the progress drawable visible behind the text while
            // loading.
            binding.layoutButton.background = null
            animator?.apply { start() }
            loading = true
            loadingText?.let {binding.titleText.text = it }
        }
    }

    fun resetLoader(){
        // Does nothing while disabled, leaving the flat disabled background in place.
        if (!isEnabled) return

         applyEnabledBackground()
        loading = false
        binding.titleText.text = title
        animator?.cancel()
        // Rewinds to 5, the same value the animator was built from, so the next loading run looks
        // identical.
        binding.progressBar.progress = 5
    }

    private fun refreshStyle(){
        // Unknown style strings match no branch and leave the current colours and drawable
        // unchanged.
        when (buttonStyle) {
            getBigSize() -> {
                applyBigStyle()
            }
            getPrimaryStyle() -> {
                applyPrimaryStyle()
            }
        }
    }

    private fun applyBigStyle() {
        binding.progressBar.progressDrawable = ContextCompat.getDrawable(context,Drawables.progressBig)
        currentColor = bigStyleColor
        binding.titleText.setTextColor(ContextCompat.getColor(context, AppAttributes.buttonText))
    }

    private  fun applyPrimaryStyle() {
        binding.progressBar.progressDrawable = ContextCompat.getDrawable(context,Drawables.progressPrimary)
        currentColor = primaryStyleColor
        binding.titleText.setTextColor(ContextCompat.getColor(context, AppAttributes.buttonText))
    }

    private fun applySecondaryStyle() {
        binding.progressBar.progressDrawable = ContextCompat.getDrawable(context,Drawables.progressSecondary)
        currentColor = secondaryStyleColor
        binding.titleText.setTextColor(ContextCompat.getColor(context, disabledColor))
    }

    // Disabled buttons get a plain shape with no ripple, so they show no touch feedback.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            applyEnabledBackground()
        } else {
            applyDisabledBackground()
        }
    }

    private fun applyEnabledBackground() {
        when (buttonStyle) {
            getBigSize() -> {
                applyBigStyle()
            }
            getPrimaryStyle() -> {
                applyPrimaryStyle()
            }
        }

        val colorStateList = ColorStateList.valueOf(Color.parseColor(rippleColor))
        val radiusInPx = resources.getDimension(ShapeTokens.buttonCornerRadius)
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(ContextCompat.getColor(context, currentColor))
        shape.cornerRadius = radiusInPx
        binding.layoutButton.background = RippleDrawable(colorStateList, shape, null)
    }

    private fun applyDisabledBackground() {
        // The disabled look reuses the secondary style, including disabledColor for the text.
        applySecondaryStyle()
        val radiusInPx = resources.getDimension(ShapeTokens.buttonCornerRadius)
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(ContextCompat.getColor(context, currentColor))
        shape.cornerRadius = radiusInPx
        binding.layoutButton.background = shape
    }
}
