package app.core.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.TextUtils
import android.util.Patterns
import androidx.core.content.ContextCompat
import androidx.core.text.BidiFormatter
import androidx.core.text.HtmlCompat
import androidx.core.text.TextDirectionHeuristicsCompat
import java.text.Normalizer
import java.text.NumberFormat
import com.calvomex.app.R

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

/** This text with the first match of [query] in bold, matched regardless of case and accents. */
fun String.highlight(query: String): Spanned {
    val spanned = SpannableString(this)
    val start = if (query.isBlank()) -1 else normalize().lowercase().indexOf(query.trim().normalize().lowercase())
    if (start >= 0) {
        spanned.setSpan(StyleSpan(Typeface.BOLD), start, start + query.trim().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spanned
}

/** The first letter of this text, or an empty text. */
fun String.firstLetter(): String = take(1)

/** The first letters of the first two words of this name ("Ada Lovelace" → "AL"), in their own case. */
fun String.initials(): String =
    trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2).joinToString("") { it.firstLetter() }

private val AVATAR_COLORS =
    intArrayOf(R.color.accentInfo, R.color.completion_status_almost, R.color.accentWarning, R.color.secondaryText)

/** The color resource behind this name's avatar letters: the same name always gets the same color. */
fun String.avatarColor(): Int = AVATAR_COLORS[Math.floorMod(hashCode(), AVATAR_COLORS.size)]

/** This number as typed ("1 234,5") in the form toDouble() reads ("1234.5"). */
fun String.normalizeNumber(): String =
    filterNot { it.isWhitespace() || it == '\u00A0' || it == '\u202F' }.replace(',', '.')

/** A version name ("2.43.0") as a number that grows with it (24300). */
fun String.toVersionCode(): Int =
    split('.').take(3).map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        .let { (it + listOf(0, 0, 0)).take(3) }
        .let { (major, minor, patch) -> major * 10000 + minor * 100 + patch }

/** This number in the device's locale, with up to two decimals. */
fun Double.toLocalizedString(): String =
    NumberFormat.getInstance().apply { maximumFractionDigits = 2 }.format(this)

object EmailValidator {
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun normalize(text: String): String = text.normalize()

    fun normalizeNumber(text: String): String = text.normalizeNumber()

    fun toVersionCode(versionName: String): Int = versionName.toVersionCode()

    fun toStyledText(text: String): Spanned = text.toSpanned()

    /** The color of the avatar of [name]: see [avatarColor]. */
    fun nameColor(name: String?, context: Context): Int = ContextCompat.getColor(context, name.orEmpty().avatarColor())

    /** Whether [text] holds a pictograph, such as an emoji. */
    fun containsEmoji(text: String): Boolean =
        text.codePoints().anyMatch { Character.getType(it) == Character.OTHER_SYMBOL.toInt() && it > 0xFF }

    /** The plain text of a resource text that holds markup. */
    fun formatText(text: String): String = text.toSpanned().toString()

    /** A currency symbol without the country letters that some locales put before it ("US$" → "$"). */
    fun sanitizeSymbol(symbol: String): String =
        symbol.takeIf { it.all(Char::isLetter) } ?: symbol.filterNot(Char::isLetter)

    /** Keeps [text] left to right inside right-to-left text. */
    fun wrapLtr(text: String): String =
        BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristicsCompat.LTR)
}

/** This text with its HTML markup resolved to plain text. */
fun String.sanitize(): String = toSpanned().toString()
