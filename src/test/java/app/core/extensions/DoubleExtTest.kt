/*
 * Checks the Double and String number extensions under a fixed locale. Each test starts from
 * Locale.US, and the previous default is restored afterwards, so the separators in the assertions
 * do not depend on the machine running them.
 */
package app.core.extensions

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class DoubleExtTest {

    private val defaultLocale = Locale.getDefault()

    @Before
    fun useUsLocale() = Locale.setDefault(Locale.US)

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun moneyShowsTwoDecimalsOnlyForFractions() {
        assertEquals("1,234.50", 1234.5.formatMoney())
        assertEquals("1,234", 1234.0.formatMoney())
    }

    @Test
    fun decimalsKeepUpToThreeDigitsWithoutGrouping() {
        assertEquals("1234.568", 1234.5678.formatDecimal())
        assertEquals("2.5", 2.50.formatDecimal())
        // Switching the default in the middle of the test makes formatDecimal use the French
        // comma, while dotAsSeparator forces a dot whatever the locale. restoreLocale undoes the
        // switch.
        Locale.setDefault(Locale.FRANCE)
        assertEquals("2,5", 2.5.formatDecimal())
        assertEquals("2.5", 2.5.formatDecimal(dotAsSeparator = true))
    }

    @Test
    fun stepsMoveByHalvesAndStopAtZero() {
        assertEquals(3.0, 2.3.roundHalfAway(true), 0.0)
        assertEquals(2.0, 2.3.roundHalfAway(false), 0.0)
        assertEquals(0.0, 0.0.roundHalfAway(false), 0.0)
    }

    @Test
    fun typedNumbersReadAsDoubles() {
        assertEquals("1234.5", "1 234,5".normalizeNumber())
        assertEquals("1234.5", EmailValidator.normalizeNumber("1\u202F234,5"))
    }
}
