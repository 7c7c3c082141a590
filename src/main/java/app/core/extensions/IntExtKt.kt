/*
 * Int helpers for converting pixels to dp with system density, naming a month and grouping
 * thousands. Months 1 to 12 map to Calendar's zero-based months, and any other number gives "".
 */
package app.core.extensions

import android.content.res.Resources

import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Calendar
import java.util.TimeZone

import unnamed.formatMonthName

fun Int.pxToDp(): Int {
    return (this / Resources.getSystem().displayMetrics.density).toInt()
}

fun Int.getMonthName(): String {
    return if (this in 1..12) {
        val cal = Calendar.getInstance()
        cal[Calendar.MONTH] = this - 1
        // Set to day 1 so a current date such as the 31st cannot roll February over into March.
        cal[Calendar.DAY_OF_MONTH] = 1
        cal[Calendar.HOUR] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        cal.timeZone = TimeZone.getTimeZone("UTC")

        cal.time.formatMonthName()
    } else {
        ""
    }
}

fun Int.formatThousands(): String {
    val formatter = NumberFormat.getInstance()
    formatter.roundingMode = RoundingMode.HALF_EVEN
    // Both "." and "," become spaces, so 1234567 prints "1 234 567" whichever grouping symbol the
    // locale uses.
    return formatter.format(this).replace(".", " ").replace(",", " ")
}
