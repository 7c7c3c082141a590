/*
 * Converts an Android Spanned into a Compose AnnotatedString by copying its text and mapping bold,
 * italic, underline and foreground-color spans to matching SpanStyles over the same ranges.
 */
package app.core.extensions

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

fun Spanned.toAnnotatedString(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    // Appending the plain text first makes span offsets from the Spanned index the same characters
    // in the builder.
    builder.append(this.toString())
    // Any::class.java returns every span. Types with no branch below are dropped.
    this.getSpans(0, this.length, Any::class.java).forEach { span ->
        val start = this.getSpanStart(span)
        val end = this.getSpanEnd(span)

        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> builder.addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC -> builder.addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
                else -> {}
            }
            is UnderlineSpan -> builder.addStyle(
                SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is ForegroundColorSpan -> builder.addStyle(
                SpanStyle(color = Color(span.foregroundColor)), start, end)
            else -> {}
        }
    }
    return builder.toAnnotatedString()
}
