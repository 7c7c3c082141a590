package dailyreport.compose

import unnamed.formatIsoDate
import java.util.Calendar
import java.util.Date

/**
 * One cell of the daily report grid: the worked value of a day (month is 0-based, as
 * Calendar.MONTH) and its comment. Padding cells hold [DayItemDefaults.unsetValue].
 */
data class DayItem(
    val mode: Frequency,
    val value: Double,
    val dayNumber: Int,
    val month: Int,
    val year: Int,
    val description: String?,
    val isPreselected: Boolean = false,
) {
    fun toDate(): Date = Calendar.getInstance().apply {
        clear()
        set(year, month, dayNumber)
    }.time

    fun matchesDateString(date: String) = toDate().formatIsoDate() == date
}

object DayItemDefaults {
    const val unsetValue = -1.0
}
