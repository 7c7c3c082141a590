/*
 * Numeric helpers for Double: half-step rounding, fraction checks and text formatting. formatMoney
 * uses hasFraction to choose between 0 and 2 decimal places, and formatCurrency delegates to
 * CurrencyFormatter.
 */
package app.core.extensions

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat

import app.currency.CurrencyFormatter

import kotlin.math.roundToInt

/**
 * 3.0 gives 3 / 3.0 = 1.0, so false; 3.25 gives 3 / 3.25 ≈ 0.92, so true. Zero is handled apart
 * because 0 / 0.0 is NaN, which would read as true.
 */
fun Double.hasFraction(): Boolean = if (this == 0.0) false else (this.toLong() / this != 1.0)

/**
 * With positive set, 2.2 → 2.7 → 2.5. Otherwise 2.2 → 1.7 → 1.5, and values at or below zero
 * return 0.0.
 */
fun Double.roundHalfAway(positive: Boolean): Double {
    val output = this.let {
        return@let if (positive) it + 0.5 else if (it > 0) it - 0.5 else 0.0
    }
    return output.roundToNearestHalf()
}

/**
 * Negatives never match: -2.5 - (-2) is -0.5.
 */
fun Double.isHalf(): Boolean = if (this % 1 == 0.0) false else (this - this.toInt() == 0.5)

fun Double.isWholeOrHalf(): Boolean = if (this % 1 == 0.0) true else (this - this.toInt() == 0.5)

/**
 * Ties round upward: 1.25 → 2.5 → 3 → 1.5.
 */
fun Double.roundToNearestHalf(): Double {
    val valueDoubled = (this * 2).roundToInt()
    return valueDoubled / 2.0
}

fun Double.formatCurrency(code: String): String {
    return CurrencyFormatter.formatCurrency(code, this)
}

fun Double.formatMoney(): String {
    val formatter = NumberFormat.getInstance()
    formatter.roundingMode = RoundingMode.HALF_EVEN
    with(formatter) {
        if (this@formatMoney.hasFraction()) {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        } else {
            minimumFractionDigits = 0
            maximumFractionDigits = 0
        }
    }
    return formatter.format(this)
}

fun Double.formatDecimal(dotAsSeparator: Boolean = false): String {
    val formatter = DecimalFormat("#.###")
    formatter.roundingMode = RoundingMode.HALF_EVEN

    var formatted = formatter.format(this)
    if (dotAsSeparator) formatted = formatted.replace(",", ".")

    return formatted
}

fun Double.formatShort(): String {
    val formatter = DecimalFormat("#.##")
    return formatter.format(this)
}
