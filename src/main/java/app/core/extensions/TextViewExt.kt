package app.core.extensions

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.calvomex.app.R
import com.colourmoon.readmore.ReadMoreOption

/**
 * color is a color resource id, not an ARGB value. It is resolved through ContextCompat.getColor.
 */
fun TextView.applyPrimaryFont(context: Context, color: Int) {
    typeface= ResourcesCompat.getFont(context, R.font.primary)
    setTextColor(ContextCompat.getColor(context, color))
}

fun TextView.applySecondaryFont(context: Context, color: Int) {
    typeface= ResourcesCompat.getFont(context, R.font.secondary)
    setTextColor(ContextCompat.getColor(context, color))
}
/**
 * maxCount defaults to 5. The label text comes from common_read_more.
 */
fun TextView.showReadMore(context: Context,txt : String, maxCount:Int =5) {

    ReadMoreOption.Builder(context)
        .textLength(maxCount, ReadMoreOption.TYPE_LINE)
        .moreLabel(context.getString(R.string.common_read_more))
        .lessLabel("")
        .moreLabelColor(ContextCompat.getColor(context, R.color.read_more_label))
        .labelUnderLine(false)
        .expandAnimation(true)
        .build()
        .addReadMoreTo(this, txt)
}
