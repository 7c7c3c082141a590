package quotation.taxes.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView

/** A row of the taxes summary: a label and its amount, both bold for a total ([title]). */
@SuppressLint("ViewConstructor")
class TitlePriceView(
    context: Context,
    label: String,
    price: String,
    title: Boolean = false,
) : LinearLayout(context) {
    init {
        orientation = HORIZONTAL
        val style = if (title) Typeface.BOLD else Typeface.NORMAL
        addView(TextView(context).apply { text = label; setTypeface(typeface, style) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply { text = price; setTypeface(typeface, style) })
    }
}
