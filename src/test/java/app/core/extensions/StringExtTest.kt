/*
 * Runs under Robolectric so that Android spans exist. It checks that markup strings built by the
 * String extensions become Spanned text with the expected spans, that search highlighting ignores
 * case and accents, and that EmailValidator rejects malformed addresses.
 */
package app.core.extensions

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringExtTest {

    @Test
    fun markupBecomesStyledText() {
        // The name is escaped before bold wraps it, so the ampersand survives HTML parsing as a
        // literal character and the single bold span covers exactly the name.
        val text = ("Sent by " + "Ada & co".escapeHtml().bold()).toSpanned()
        assertEquals("Sent by Ada & co", text.toString())
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals("Ada & co", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
    }

    @Test
    fun coloredTextKeepsItsColor() {
        val text = "Paid".withColor("#00FF00").toSpanned()
        assertEquals("Paid", text.toString())
        // The six-digit colour comes back with a fully opaque alpha byte added.
        assertEquals(0xFF00FF00.toInt(), text.getSpans(0, text.length, ForegroundColorSpan::class.java).single().foregroundColor)
    }

    @Test
    fun searchMatchesAreBoldWhateverTheirCaseAndAccents() {
        val text = "Développeur Android".highlight("developpeur")
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        // The span covers the eleven characters of the accented word (0 until 11), although the
        // query is lower case and has no accent.
        assertEquals(0 until 11, text.getSpanStart(bold) until text.getSpanEnd(bold))
        assertTrue("Android".highlight("kotlin").getSpans(0, 7, StyleSpan::class.java).isEmpty())
    }

    @Test
    fun emailAddressesAreChecked() {
        assertTrue(EmailValidator.isValid("ada.lovelace@example.com"))
        assertFalse(EmailValidator.isValid("ada.lovelace@"))
        assertFalse(EmailValidator.isValid("ada lovelace@example.com"))
        assertFalse(EmailValidator.isValid(""))
    }
}
