package unnamed

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToLong
import com.calvomex.app.R

/**
 * Add days to a date
 */
fun Date.addDays(days: Int): Date {
    // DAY_OF_YEAR addition carries into the next or previous year and keeps the wall-clock time
    // across daylight-saving changes.
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.DAY_OF_YEAR, days)
    return calendar.time
}

/**
 * Add seconds to a date
 */
fun Date.addSeconds(seconds: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.SECOND, seconds)
    return calendar.time
}


/**
 * Get the days between two dates
 */
fun Date.daysBetween(d2: Date): Long {
    val cal1 = Calendar.getInstance()
    cal1.time = this
    cal1[Calendar.HOUR_OF_DAY] = 0
    cal1[Calendar.MINUTE] = 0
    cal1[Calendar.SECOND] = 0
    cal1[Calendar.MILLISECOND] = 0
    val cal2 = Calendar.getInstance()
    cal2.time = d2
    cal2[Calendar.HOUR_OF_DAY] = 0
    cal2[Calendar.MINUTE] = 0
    cal2[Calendar.SECOND] = 0
    cal2[Calendar.MILLISECOND] = 0
    // Rounding, not truncating, absorbs daylight-saving days of 23 or 25 hours: a 47-hour span
    // between two midnights gives 1.96, which rounds to 2. The result is negative when d2 is
    // before this date.
    return ((cal2.timeInMillis - cal1.timeInMillis).toDouble() * 1.0 / (24 * 60 * 60 * 1000)).roundToLong()
}

/**
 * field is a Calendar constant, read in the default time zone.
 */
fun Date.getCalendarField(field: Int): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar[field]
}

/**
 * Check if the date is a day of the week
 */
fun Date.isDayOfWeek(dayOfWeek: Int): Boolean {
    val cal = Calendar.getInstance()
    cal.time = this
    cal[Calendar.HOUR] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    return cal.get(Calendar.DAY_OF_WEEK) == dayOfWeek
}

/**
 * Check if a Date is the previous day
 */
fun Date.isYesterday(): Boolean {
    val yesterday = Calendar.getInstance()
    val check = Calendar.getInstance()
    check.timeInMillis = this.time
    // "Yesterday" is measured from the device clock, not from any passed-in date.
    yesterday.add(Calendar.DAY_OF_MONTH, -1)
    return yesterday[Calendar.YEAR] == check[Calendar.YEAR] &&
            yesterday[Calendar.MONTH] == check[Calendar.MONTH] &&
            yesterday[Calendar.DAY_OF_MONTH] == check[Calendar.DAY_OF_MONTH]
}

/**
 * Returns the start of the Day
 */
fun Date.startOfDay(): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    return cal.time
}


/**
 * Formats dates in the format of dd/MM/yy
 *
 * @return A date in the format dd/MM/yy
 */
fun Date.formatDateShort(): String {
    val locale = Locale.getDefault()
    // The skeleton is reordered for the locale, so the output need not read dd/MM/yy (US English
    // gives MM/dd/yy).
    val format = DateFormat.getBestDateTimePattern(locale, "dd/MM/yy")
    // Uses the default locale and default time zone.
    return SimpleDateFormat(format).format(this)
}


/**
 * Formats dates in the format of dd/MM/yyyy
 *
 * @return A date in the format dd/MM/yyyy
 */
fun Date.formatDate(): String {
    val locale = Locale.getDefault()
    val format = DateFormat.getBestDateTimePattern(locale, "dd/MM/yyyy")
    return SimpleDateFormat(format).format(this)
}

/**
 * Formats dates in a long format e.g. 12 March 2019
 *
 * @return A date in the format dd MMMM yyyy
 */
fun Date.formatDateLong(): String {
    val locale = Locale.getDefault()
    val format = DateFormat.getBestDateTimePattern(locale, "dd MMMM yyyy")
    val formatter = SimpleDateFormat(format)
    // Formatted in UTC, unlike formatDate, so near midnight the two can show different days.
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(this)
}

fun Date.formatRelativeDate(context: Context, nowDate: Date): String {
    val cal = Calendar.getInstance()
    cal.time = this
    // days comes from nowDate, but isToday checks the device clock. A future date gives negative
    // days and so takes the date-at-time branch.
    val days = daysBetween(nowDate)
    return if (DateUtils.isToday(time)) {
        // 12:00
        formatTime()
    } else if (days < 365) {
        // 18/12 at 12:00
        formatDateAtTime(context)
    } else {
        // 18/12/16
        formatDateShort()
    }
}

/**
 * Formats dates in the format of MM/yyyy
 *
 * @return A date in the format MM/yyyy
 */
fun Date.formatMonthYear(): String {
    val locale = Locale.getDefault()
    val format = DateFormat.getBestDateTimePattern(locale, "MM/yyyy")
    return SimpleDateFormat(format).format(this)
}

/**
 * Formats dates in the format of MMMM
 *
 * @return The name of the month
 */
fun Date.formatMonthName(): String {
    val locale = Locale.getDefault()
    val format = DateFormat.getBestDateTimePattern(locale, "MMMM")
    val formatter = SimpleDateFormat(format)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(this)
}

/**
 * Formats dates in the format of MMMM yyyy
 *
 * @return A date in the format MMMM yyyy
 */
fun Date.formatMonthYearLong(): String {
    val locale = Locale.getDefault()
    val format = DateFormat.getBestDateTimePattern(locale, "MMMM yyyy")
    val formatter = SimpleDateFormat(format)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(this)
}

/**
 * Formats dates in ISO format (yyyy-MM-dd)
 */
fun Date.formatIsoDate(): String {
    return SimpleDateFormat("yyyy-MM-dd").format(this)
}

fun Date.formatWeekdayAndDate(): String {
    val locale = Locale.getDefault()
    val format = DateFormat.getBestDateTimePattern(locale, "EEEE d MMMM")
    // Capitalise the first letter
    return SimpleDateFormat(format).format(this).capitalize()
}

/**
 * Formats a date and time in the format of dd/MM at HH:mm
 *
 * @param context The context to look up strings.
 * @return A date and time in the format dd/MM at HH:mm
 */
fun Date.formatDateAtTime(context: Context): String {

    val locale = Locale.getDefault()
    val at = context.getString(R.string.common_date_at)
    val dateformat = DateFormat.getBestDateTimePattern(locale, "dd/MM")
    val datePart = SimpleDateFormat(dateformat).format(this)
    // Always 24-hour, whatever the user's clock setting.
    val timePart = SimpleDateFormat("HH:mm").format(this).toString()

    return "$datePart $at $timePart"

}

/**
 * Formats date in the format of HH:mm
 *
 * @return A date in the format HH:mm
 */
fun Date.formatTime(): String {
    return SimpleDateFormat("HH:mm").format(this)
}

fun Date.formatTimeAgo(context: Context, nowDate: Date): String {
    val cal = Calendar.getInstance()
    cal.time = this
    val days = daysBetween(nowDate)
    // days == 0 also covers dates on the same calendar day as nowDate when that day is not today
    // on the device.
    return if (DateUtils.isToday(time) || days == 0L) {
        // 12:00
        formatTime()
    } else if (days < 10) {
        // Number of days ago, yesterday counts as one
        val num = if (isYesterday()) 1 else days
        context.getString(R.string.common_day, num)


    } else if (days < 365) {
        // 12 Dec
        val dateformat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "d MMM")
        val datePart = SimpleDateFormat(dateformat).format(this)

        return datePart
    } else {
        // 18/12/16
        formatDateShort()
    }
}
