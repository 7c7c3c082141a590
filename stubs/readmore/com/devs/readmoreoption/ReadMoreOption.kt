/*
 * Works after the TextView is laid out. It sets the whole text, then posts the cut, so line counts
 * come from the TextView's layout. Any type other than TYPE_CHARACTER counts lines, and the text
 * stays whole when there is no layout yet or it has no more than textLength lines.
 */
package com.devs.readmoreoption

import android.animation.LayoutTransition
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Stand-in for ReadMoreOption (com.github.devendroid:ReadMoreOption), which Maven Central does not serve.
 * Only the members the app calls: a long text is cut to [textLength] lines or characters and ends
 * with a clickable "more" label that shows the whole text (followed by the "less" label, which cuts
 * it again).
 */
class ReadMoreOption private constructor(private val builder: Builder) {

    fun addReadMoreTo(textView: TextView, text: CharSequence): Unit = with(builder) {
        if (textLengthType == TYPE_CHARACTER && text.length <= textLength) {
            textView.text = text
            return
        }
        textView.text = text
        textView.post {
            val layout = textView.layout
            val end = when {
                textLengthType == TYPE_CHARACTER -> textLength
                layout == null || layout.lineCount <= textLength -> return@post
                else -> (layout.getLineEnd(textLength - 1) - moreLabel.length - 4).coerceAtLeast(0)
            }
            if (expandAnimation) {
                (textView.parent as? ViewGroup)?.layoutTransition =
                    LayoutTransition().apply { enableTransitionType(LayoutTransition.CHANGING) }
            }
            setLabelled(textView, SpannableStringBuilder(text.subSequence(0, end)).append("... "), moreLabel) {
                setLabelled(textView, SpannableStringBuilder(text).append(" "), lessLabel) {
                    addReadMoreTo(textView, text)
                }
            }
        }
    }

    private fun setLabelled(textView: TextView, start: SpannableStringBuilder, label: String, onClick: () -> Unit) {
        val from = start.length
        start.append(label).setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = builder.labelUnderLine
                ds.color = builder.moreLabelColor
            }
        }, from, start.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = start
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    class Builder(internal val context: Context) {
        internal var textLength = 100
        internal var textLengthType = TYPE_CHARACTER
        internal var moreLabel = "read more"
        internal var lessLabel = "read less"
        internal var moreLabelColor = 0xFFFF00FF.toInt()
        internal var labelUnderLine = false
        internal var expandAnimation = false

        fun textLength(length: Int, type: Int) = apply { textLength = length; textLengthType = type }
        fun moreLabel(label: String) = apply { moreLabel = label }
        fun lessLabel(label: String) = apply { lessLabel = label }
        fun moreLabelColor(color: Int) = apply { moreLabelColor = color }
        fun labelUnderLine(underline: Boolean) = apply { labelUnderLine = underline }
        fun expandAnimation(animate: Boolean) = apply { expandAnimation = animate }
        fun build() = ReadMoreOption(this)
    }

    companion object {
        const val TYPE_LINE = 1
        const val TYPE_CHARACTER = 2
    }
}
