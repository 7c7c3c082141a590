/*
 * Switches a TextInputLayout between an error look and its normal look. The error look uses
 * error-colored text, an error end icon, tinted compound drawables, hidden helper text and an
 * error animation; the normal look restores the regular colors and the default icon.
 */
package app.core.extensions

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvomex.app.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Returns hasError unchanged. The reset branch runs only when hasError is false and isErrorEnabled
 * is true.
 */
fun TextInputLayout.applyErrorState(
    context: Context,
    hasError: Boolean = true
): Boolean {
    if (hasError) {
        isErrorEnabled = true
        // A single space turns on the error state without showing message text.
        error = " "
        // Removes the built-in error icon so the custom end icon below stays visible.
        setErrorIconDrawable(0)

        editText?.setTextColor(ContextCompat.getColor(context, R.color.input_error))
        endIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_input_error)

        editText?.compoundDrawables?.forEach {
            it?.colorFilter =
                PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.input_error),
                    PorterDuff.Mode.SRC_IN
                )
        }

        // Expects a TextView with this id inside the layout.
        findViewById<TextView>(R.id.input_helper_text).visibility =
            View.GONE

        // Plays on every call with hasError true, so repeated validation replays it.
        startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.input_error
            )
        )

    } else if (isErrorEnabled) {

        isErrorEnabled = false
        error = ""

        editText?.setTextColor(ContextCompat.getColor(context, R.color.input_text))
        endIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_input_default)

        editText?.compoundDrawables?.forEach {
            it?.colorFilter =
                PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.input_icon),
                    PorterDuff.Mode.SRC_IN
                )
        }
    }

    return hasError
}
