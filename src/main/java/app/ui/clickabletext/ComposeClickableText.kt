/*
 * Builds an AnnotatedString from a template split on a placeholder. clickableText goes between the
 * two halves in the clickable-text colour and style, and it is tagged with a CLICKABLE_TEXT
 * annotation so taps on it can be recognised.
 */
package app.ui.clickabletext

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.withStyle
import com.calvomex.app.R.color as ColorRes
import app.ui.TextStyles

class ComposeClickableText {

    companion object {

        @Composable
        fun getClickableText(
            text: String,
            clickableText: String,
            regex: String = "%s"
        ): AnnotatedString {
            val inputText = text
            // Expects exactly one placeholder: "Read %s now" splits into "Read " and " now". With
            // no placeholder, texts[1] throws IndexOutOfBoundsException.
            val texts = inputText.split(regex)

            return AnnotatedString.Builder().apply {
                withStyle(TextStyles.getSpanStyle()) { append(texts[0]) }
                // Tags the clickable part; closed by the pop() below
                pushStringAnnotation("CLICKABLE_TEXT", "")
                withStyle(TextStyles.getSpanStyle(ColorRes.clickableText, true)) {
                    append(clickableText)
                }
                pop()
                // Only the first two pieces are used, so any text after a second placeholder is
                // dropped.
                withStyle(TextStyles.getSpanStyle()) { append(texts[1]) }
            }.toAnnotatedString()
        }
    }
}
