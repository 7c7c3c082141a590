// Stand-in for the ReadMoreOption library (com.colourmoon:readmore-textview, not served by Maven Central): only the
// members the app calls. It cuts a TextView's text to a number of lines (or characters) and ends it with a "more"
// label that shows the whole text when tapped, and a "less" label that cuts it again.
package com.colourmoon.readmore

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ReadMoreOption private constructor(private val builder: Builder) {

    fun addReadMoreTo(textView: TextView, text: CharSequence) {
        textView.text = text
        if (builder.textLengthType == TYPE_CHARACTER) {
            if (text.length > builder.textLength) showLess(textView, text, builder.textLength)
            return
        }
        textView.post {
            val layout = textView.layout ?: return@post
            if (textView.lineCount <= builder.textLength) return@post
            val end = layout.getLineEnd(builder.textLength - 1) - builder.moreLabel.length - 4
            showLess(textView, text, end.coerceAtLeast(0))
        }
    }

    private fun showLess(textView: TextView, text: CharSequence, end: Int) {
        textView.text = SpannableStringBuilder(text.subSequence(0, end)).append("… ")
            .append(label(builder.moreLabel) { showMore(textView, text, end) })
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showMore(textView: TextView, text: CharSequence, end: Int) {
        val all = SpannableStringBuilder(text)
        if (builder.lessLabel.isNotEmpty()) {
            all.append(" ").append(label(builder.lessLabel) { showLess(textView, text, end) })
        }
        textView.text = all
    }

    private fun label(label: String, onClick: () -> Unit): CharSequence =
        SpannableStringBuilder(label).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = builder.moreLabelColor
                    ds.isUnderlineText = builder.labelUnderLine
                }
            }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    class Builder(@Suppress("unused") private val context: Context) {
        internal var textLength = 100
        internal var textLengthType = TYPE_CHARACTER
        internal var moreLabel = "read more"
        internal var lessLabel = "read less"
        internal var moreLabelColor = Color.BLUE
        internal var labelUnderLine = false

        fun textLength(length: Int, textLengthType: Int) = apply { textLength = length; this.textLengthType = textLengthType }
        fun moreLabel(label: String) = apply { moreLabel = label }
        fun lessLabel(label: String) = apply { lessLabel = label }
        fun moreLabelColor(color: Int) = apply { moreLabelColor = color }
        fun labelUnderLine(underline: Boolean) = apply { labelUnderLine = underline }
        /** The stand-in does not animate; the flag is kept for the caller. */
        fun expandAnimation(@Suppress("UNUSED_PARAMETER") animate: Boolean) = this
        fun build() = ReadMoreOption(this)
    }

    companion object {
        const val TYPE_LINE = 1
        const val TYPE_CHARACTER = 2
    }
}
