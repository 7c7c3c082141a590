/*
 * Adds Compose text styles that render a small Markdown subset inside an AnnotatedString: **bold**
 * runs, "# " headings and "* " bullet lines. Markers are not deleted. They are hidden with a zero
 * font size, and the closing bold marker is also made transparent, so the character count matches
 * the input and callers can keep offsets unchanged. Each function returns a new AnnotatedString,
 * and the caller applies them one after another.
 */
package ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.calvomex.app.R.font as FontRes
import app.ui.TextStyles

internal object MarkdownStyler {
    /**
     * Lazy match, so "**a** and **b**" yields two matches rather than one that spans both.
     */
    private val boldRegex = Regex("\\*\\*(.*?)\\*\\*")
    /**
     * Matches a '#' that follows a line break or the start of the input, with optional horizontal
     * whitespace before it, then a space and text up to the next newline; a heading on the last
     * line with no trailing newline is not matched.
     */
    private val headingRegex =
        Regex("(\\n([^\\S\\r\\n\\f])*#|^([^\\S\\r\\n\\f])*#) (.*?)(?=\\n)") // "*?" avoids over-greedy match
    /**
     * Applied to one line at a time, so ^ marks the line start; a star followed by whitespace is
     * required.
     */
    private val bulletRegex = Regex("^\\*\\s.*")

    fun applyBoldStyle(
        text: AnnotatedString,
        textColor: Color,
        textSize: TextUnit
    ): AnnotatedString {
        val matches = boldRegex.findAll(text.text).toList()
        // Returns the input as it is when there are no bold markers, so no new string is built.
        if (matches.isEmpty()) return text
        val builder = AnnotatedString.Builder(text)
        for (match in matches) {
            val range = match.range

            // Zero-size opening "**" marker
            builder.addStyle(
                style = SpanStyle(
                    color = textColor,
                    fontSize = 0.sp,
                    baselineShift = BaselineShift.None
                ),
                range.first,
                range.first + 2
            )

            // For "a **b** c" the match is 2..6: 2–4 is hidden, 4–5 ("b") is bold and 5–7 is
            // hidden, with exclusive end indices.
            builder.addStyle(
                style = SpanStyle(
                    color = textColor,
                    fontSize = textSize,
                    fontFamily = TextStyles.boldStyle.fontFamily,
                ),
                range.first + 2,
                range.last - 1
            )

            // Zero-size closing "**" marker
            builder.addStyle(
                style = SpanStyle(
                    color = Color.Transparent,
                    fontSize = 0.sp,
                    baselineShift = BaselineShift.None,
                ),
                range.last - 1,
                range.last + 1
            )
        }
        return builder.toAnnotatedString()
    }

    fun applyHeadingStyle(
        text: AnnotatedString,
        textColor: Color,
        headingTextSize: TextUnit
    ): AnnotatedString {
        val matches = headingRegex.findAll(text.text).toList()
        val builder = AnnotatedString.Builder(text)
        for (match in matches) {
            val range = match.range
            // The hidden prefix covers any leading line break and indentation plus the "# "
            val extraLength =
                match.value.indexOf('#') + 2

            builder.addStyle(
                style = SpanStyle(
                    fontSize = 0.sp,
                ),
                range.first,
                range.first + extraLength
            )

            // The trailing newline is not part of the match. For "\n# Hi\n" the range
            // is 0..4: 0–3 is hidden and 3–5 ("Hi") is heading.
            builder.addStyle(
                style = SpanStyle(
                    color = textColor,
                    fontSize = headingTextSize,
                    fontFamily = TextStyles.boldStyle.fontFamily,
                ),
                range.first + extraLength,
                range.last + 1
            )
        }

        return builder.toAnnotatedString()
    }

    fun applyBulletStyle(
        text: AnnotatedString,
        textColor: Color,
        textSize: TextUnit
    ): AnnotatedString {
        // Rebuilds the text line by line from plain strings, so spans already on the input are not
        // carried over; the lines are joined again with "\n".
        val builder = AnnotatedString.Builder("")

        for ((index, content) in text.lines().withIndex()) {
            val line = AnnotatedString.Builder(content)
            val matches = bulletRegex.findAll(content)

            for (match in matches) {
                val range = match.range

                // For "* item" the match is 0..5: 0–2 (star and space) gets the small bullet font
                // with wide letter spacing, and 1–6 gets the body size, so the two overlap on the
                // space.
                line.addStyle(
                    style = SpanStyle(
                        color = textColor,
                        fontSize = 6.sp,
                        fontFamily = FontFamily(Font(FontRes.bullet)),
                        letterSpacing = 6.sp,
                    ),
                    range.first, range.first + 2
                )

                line.addStyle(
                    style = SpanStyle(
                        color = textColor,
                        fontSize = textSize,
                    ),
                    range.first + 1, range.last + 1
                )
            }

            builder.append(line.toAnnotatedString())

            // Adds a line break after every line except the last, so no trailing newline is added.
            if (index < text.lines().size - 1) {
                builder.append("\n")
            }
        }

        return builder.toAnnotatedString()
    }
}
