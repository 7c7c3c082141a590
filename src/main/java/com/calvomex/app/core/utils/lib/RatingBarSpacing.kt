package com.calvomex.app.core.utils.lib

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar
import com.calvomex.app.R

/**
 * Rating bar read and set in whole stars (its count), with a listener that gets the count.
 */
class RatingBarSpacing @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyle) {

    fun getCount(): Int = rating.toInt()

    fun setCount(count: Int) {
        rating = count.toFloat()
    }

    /**
     * [listener] gets this bar, its rating and its count after every change, the user's or the code's.
     */
    fun setOnRatingChangeListener(listener: (RatingBarSpacing, Float, Int) -> Unit) {
        setOnRatingBarChangeListener { _, rating, _ -> listener(this, rating, rating.toInt()) }
    }
}
