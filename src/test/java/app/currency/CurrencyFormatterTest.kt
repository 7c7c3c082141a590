/*
 * Checks CurrencyFormatter.formatCurrency under Locale.US, which is restored after each test.
 * Whole amounts drop their decimals, other amounts get two, grouping applies, and the symbol
 * follows the currency code.
 */
package app.currency

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class CurrencyFormatterTest {

    private val defaultLocale = Locale.getDefault()

    @Before
    fun useUsLocale() = Locale.setDefault(Locale.US)

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun wholeAmountsShowNoDecimalsAndOthersTwo() {
        assertEquals("$12", CurrencyFormatter.formatCurrency("USD", 12.0))
        assertEquals("$12.50", CurrencyFormatter.formatCurrency("USD", 12.5))
        assertEquals("€1,250", CurrencyFormatter.formatCurrency("EUR", 1250.0))
    }

    @Test
    fun tiesRoundToTheEvenDigit() {
        // Ties go to the even digit: 0.125 gives 0.12 and 0.135 gives 0.14.
        assertEquals("$0.12", CurrencyFormatter.formatCurrency("USD", 0.125))
        assertEquals("$0.14", CurrencyFormatter.formatCurrency("USD", 0.135))
    }
}
