package views

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/** One instruction of a list, as a bulleted line. */
@SuppressLint("ViewConstructor")
class InstructionItemView(context: Context, instruction: String) : AppCompatTextView(context) {
    init {
        text = "• $instruction"
    }
}
