package quotation.taxes.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of the taxes summary: a title and its amount, bold for a total ([isAmountBold]), with a disclaimer under
 * it when [isDisclaimerVisible].
 */
@SuppressLint("ViewConstructor")
class TitlePriceView(
    activity: Context,
    title: String,
    price: String,
    isAmountBold: Boolean = false,
    isDisclaimerVisible: Boolean = false,
    disclaimerText: String? = null,
) : LinearLayout(activity) {
    init {
        orientation = VERTICAL
        val style = if (isAmountBold) Typeface.BOLD else Typeface.NORMAL
        addView(LinearLayout(activity).apply {
            addView(TextView(activity).apply { text = title; setTypeface(typeface, style) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(activity).apply { text = price; setTypeface(typeface, style) })
        })
        if (isDisclaimerVisible) addView(TextView(activity).apply { text = disclaimerText })
    }
}
