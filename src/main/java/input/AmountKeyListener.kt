package input

import android.text.InputType
import android.text.method.NumberKeyListener

/** The keys of an amount: digits, and the minus sign and the decimal separators when allowed. */
class AmountKeyListener(private val allowNegative: Boolean, private val allowDecimal: Boolean) : NumberKeyListener() {

    override fun getAcceptedChars(): CharArray =
        ("0123456789" + (if (allowNegative) "-" else "") + (if (allowDecimal) ".," else "")).toCharArray()

    override fun getInputType(): Int = InputType.TYPE_CLASS_NUMBER or
        (if (allowNegative) InputType.TYPE_NUMBER_FLAG_SIGNED else 0) or
        (if (allowDecimal) InputType.TYPE_NUMBER_FLAG_DECIMAL else 0)
}
