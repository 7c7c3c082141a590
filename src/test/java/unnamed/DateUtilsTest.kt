/*
 * Checks which time zone each Date formatting extension uses: long dates and month-year are taken
 * in UTC, while the ISO date, short date and time use the device's default zone. Every test runs
 * under the UK locale in Auckland, and the JVM defaults are restored afterwards.
 */
package unnamed

import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {

    private val defaultLocale = Locale.getDefault()
    private val defaultZone = TimeZone.getDefault()

    /** 12 March 2019, 23:30 UTC: already the 13th in Auckland. */
    private val date = Date(1552433400000L)

    @Before
    fun useUkInAuckland() {
        Locale.setDefault(Locale.UK)
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Auckland"))
    }

    @After
    fun restore() {
        Locale.setDefault(defaultLocale)
        TimeZone.setDefault(defaultZone)
    }

    @Test
    fun longDatesAndMonthsAreTakenInUtc() {
        assertEquals("12 March 2019", date.formatDateLong())
        assertEquals("March 2019", date.formatMonthYearLong())
    }

    @Test
    fun shortDatesAndTimesAreTakenInTheDeviceZone() {
        assertEquals("2019-03-13", date.formatIsoDate())
        assertEquals("13/03/2019", date.formatDate())
        // Auckland is 13 hours ahead of UTC on this date, so 23:30 UTC reads as 12:30 on the 13th.
        assertEquals("12:30", date.formatTime())
    }
}
