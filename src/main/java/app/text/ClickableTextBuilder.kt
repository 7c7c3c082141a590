package app.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

object ClickableTextBuilder {
    /**
     * [text] with [clickableText] underlined and tagged "CLICKABLE_TEXT", the tag the click
     * handlers look up. When [text] does not hold [clickableText], it is added after it.
     */
    fun build(text: String, clickableText: String): AnnotatedString = buildAnnotatedString {
        val start = text.indexOf(clickableText).takeIf { it >= 0 || clickableText.isEmpty() }
        append(if (start != null) text else "$text $clickableText")
        val from = start ?: (text.length + 1)
        val to = from + clickableText.length
        addStyle(SpanStyle(textDecoration = TextDecoration.Underline), from, to)
        addStringAnnotation(tag = "CLICKABLE_TEXT", annotation = clickableText, start = from, end = to)
    }
}
