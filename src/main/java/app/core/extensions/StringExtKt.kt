package app.core.extensions

import android.text.Spanned
import android.text.TextUtils
import androidx.core.text.BidiFormatter
import androidx.core.text.HtmlCompat
import androidx.core.text.TextDirectionHeuristicsCompat
import java.text.Normalizer
import java.text.NumberFormat

/** Parses this HTML markup into styled text. */
fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Escapes the HTML special characters of this text, so that markup built around it stays intact. */
fun String.escapeHtml(): String = TextUtils.htmlEncode(this)

/** Wraps this text in a font tag of the given color (`#rrggbb`). */
fun String.withColor(color: String): String = "<font color=\"$color\">$this</font>"

/** Colors and underlines this text, as a link is shown. */
fun String.coloredUnderlined(color: String): String = "<u>${withColor(color)}</u>"

/** Wraps this text in a bold tag. */
fun String.bold(): String = "<b>$this</b>"

/** The markup as it is, for the system messages that show it in the conversation preview. */
val String.orNegativePreview: String
    get() = this

/** The title of a system message: bold, in the given color. */
fun highlightTitle(title: String, color: String): String = title.withColor(color).bold()

/** This text without its accents (é → e). */
fun String.normalize(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")

fun String?.nullToEmpty(): String = this ?: ""

/** Replaces the last occurrence of [oldValue] with [newValue]. */
fun String.replaceLast(oldValue: String, newValue: String): String {
    val index = lastIndexOf(oldValue)
    return if (index < 0) this else replaceRange(index, index + oldValue.length, newValue)
}

/** The first letter of this text, or an empty text. */
fun String.firstLetter(): String = take(1)

/** This number in the device's locale, with up to two decimals. */
fun Double.toLocalizedString(): String =
    NumberFormat.getInstance().apply { maximumFractionDigits = 2 }.format(this)

object EmailValidator {
    fun normalize(text: String): String = text.normalize()

    /** The plain text of a resource text that holds markup. */
    fun formatText(text: String): String = text.toSpanned().toString()

    /** A currency symbol without the country letters that some locales put before it ("US$" → "$"). */
    fun sanitizeSymbol(symbol: String): String =
        symbol.takeIf { it.all(Char::isLetter) } ?: symbol.filterNot(Char::isLetter)

    /** Keeps [text] left to right inside right-to-left text. */
    fun wrapLtr(text: String): String =
        BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristicsCompat.LTR)
}
