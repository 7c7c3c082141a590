/*
 * Lets a Compose text field show its Markdown-marked text with styling while the stored text stays
 * unchanged. filter runs the stylers on bullets, then headings, then bold, and pairs the result
 * with an offset mapping that passes cursor positions through unchanged, because markers are
 * hidden rather than removed. build reads the colour and sizes from resources inside a composable.
 * toAnnotated applies the same styling to a trimmed plain string.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import app.ui.getDimenSize

class MarkdownVisualTransformer(
    private val textColor: Color,
    private val textSize: TextUnit,
    var headingTextSize: TextUnit
) : VisualTransformation {

    private class MarkdownOffsetMapping(
        private val original: AnnotatedString
    ) : OffsetMapping {
        /**
         * Clamps positions past the end of the original text to its length; every other position
         * maps to itself.
         */
        override fun originalToTransformed(offset: Int): Int =
            if (offset > original.length) original.length else offset

        override fun transformedToOriginal(offset: Int): Int = offset
    }

    companion object {
        @Composable
        fun build() = MarkdownVisualTransformer(
            colorResource(ColorRes.textPrimary),
            getDimenSize(DimenRes.textSize),
            getDimenSize(DimenRes.headingTextSize)
        )
    }

    override fun filter(text: AnnotatedString): TransformedText {
        var formatted = MarkdownStyler.applyBulletStyle(text, textColor, textSize)
        formatted = MarkdownStyler.applyHeadingStyle(formatted, textColor, headingTextSize)
        formatted = MarkdownStyler.applyBoldStyle(formatted, textColor, textSize)

        return transformedText(text, formatted)
    }

    private fun transformedText(original: AnnotatedString, transformed: AnnotatedString): TransformedText =
        TransformedText(
            text = transformed,
            offsetMapping = MarkdownOffsetMapping(original)
        )

    /**
     * Trims first, so leading and trailing whitespace never reaches the stylers.
     */
    fun toAnnotated(str: String): AnnotatedString =
        filter(AnnotatedString.Builder(str.trim()).toAnnotatedString()).text
}
