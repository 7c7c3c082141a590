package input

import android.text.InputFilter
import android.text.Spanned

/** Refuses an edit that would leave more than [digits] digits after the decimal separator. */
class DecimalDigitsFilter(private val digits: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val separator = result.indexOfFirst { it == '.' || it == ',' }
        return if (separator >= 0 && result.length - separator - 1 > digits) "" else null
    }
}
