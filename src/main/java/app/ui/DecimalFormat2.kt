/*
 * Cleans a typed number string. Whichever of comma or point appears last is taken as the decimal
 * separator, and every other character except digits and the first occurrence of that separator is
 * dropped. The integer part is then cut to integerDigits and the fraction to decimalDigits.
 */
package app.ui

class DecimalFormat2 {
    companion object Factory {
        /**
         * Форматировать числовую строку в соответствии с настройками
         */
        fun format(text: String, integerDigits: Int = 10, decimalDigits: Int = 3): String {
            val possibleComma = text.indexOf(",")
            val possiblePoint = text.indexOf(".")

            // With only a comma, the point's index of -1 makes this true; with both, the later one
            // wins, so "1.234,5" keeps the comma and yields "1234,5".
            val isComma = (possibleComma != -1 || possiblePoint != -1) && possibleComma > possiblePoint

            val decimalSymbol = if (isComma) ',' else '.'
            val allowedChars = "0123456789"

            // keeps digits and only the first occurrence of the decimal symbol
            val formattedValue = text.filterIndexed { index, it ->
                !(it !in allowedChars && (it != decimalSymbol || text.indexOf(decimalSymbol) != index))
            }
            return if (formattedValue.contains(decimalSymbol)) {
                val intPartRaw = formattedValue.substringBefore(decimalSymbol)
                val decimalPartRaw = formattedValue.substringAfter(decimalSymbol)
                val intPartFormatted = intPartRaw.take(integerDigits)
                val decimalPartFormatted = decimalPartRaw.take(decimalDigits)
                "$intPartFormatted$decimalSymbol$decimalPartFormatted"
            } else {
                formattedValue.take(integerDigits)
            }
        }
    }
}
