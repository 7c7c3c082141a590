package joy

/**
 * Keeps what a decimal input may hold: digits and one separator (a comma is read as a point),
 * at most [maxIntegerDigits] digits before it and [maxDecimalDigits] after it.
 */
object DecimalInputFormatter {
    fun format(text: String, maxIntegerDigits: Int = 9, maxDecimalDigits: Int = 2): String {
        val cleaned = text.replace(',', '.').filter { it.isDigit() || it == '.' }
        val integerPart = cleaned.substringBefore('.').take(maxIntegerDigits)
        if ('.' !in cleaned) return integerPart
        return integerPart + "." + cleaned.substringAfter('.').replace(".", "").take(maxDecimalDigits)
    }
}
