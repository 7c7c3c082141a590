/*
 * Registers a TextWatcher that reports only the text after each change, as a String. A null
 * Editable arrives as "null". Each call adds another watcher, and none is removed here.
 */
package app.core.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

inline fun EditText.addAfterTextChangedListener(crossinline afterTextChanged: (String) -> Unit) {
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }
    addTextChangedListener(textWatcher)
}
