/*
 * Formats money amounts and builds currency captions from ISO currency codes using
 * java.util.Currency and NumberFormat. formatCurrency picks two fixed fraction digits or none
 * according to hasFraction. The label helpers join a currency's display name and symbol, and
 * buildCurrencyInfo puts one currency's label above a localized sentence naming another. All
 * functions are stateless companion members, and a code that Currency.getInstance does not know
 * makes it throw IllegalArgumentException.
 */
package app.currency

import android.content.Context
import app.core.extensions.EmailValidator
import app.core.extensions.getCurrentLocale
import app.core.extensions.hasFraction
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import com.calvomex.app.R.string as AppStrings

class CurrencyFormatter {
    companion object {
        fun formatCurrency(code: String, value: Double): String {
            val format = NumberFormat.getCurrencyInstance()
            // HALF_EVEN sends a value exactly halfway between two steps to the even neighbour, so
            // repeated roundings don't drift upward.
            format.roundingMode = RoundingMode.HALF_EVEN

            // Minimum and maximum are set to the same count so the output always has exactly that
            // many digits, never a mix.
            if (value.hasFraction()) {
                format.minimumFractionDigits = 2
                format.maximumFractionDigits = 2
            } else {
                format.minimumFractionDigits = 0
                format.maximumFractionDigits = 0
            }

            // Only the currency comes from the code; the symbol placement and grouping still
            // follow the default-locale instance from getCurrencyInstance.
            format.currency = Currency.getInstance(code)

            return format.format(value)
        }

        fun getDeviceCurrencyCode(context: Context): String {
            // Currency.getInstance(Locale) needs a locale with a country it supports, otherwise it
            // throws.
            return Currency.getInstance(context.getCurrentLocale()).currencyCode
        }

        fun buildCurrencyInfo(
            context: Context,
            clientProjectOfferCurrencyCode: String,
            freelancerCurrencyCode: String
        ): String {
            // Only the label goes through EmailValidator.wrapLtr; the description follows it on a
            // new line unwrapped.
            return EmailValidator.wrapLtr(getCurrencyLabel(clientProjectOfferCurrencyCode)) + "\n" +
                    getCurrencyDescription(context, freelancerCurrencyCode)
        }

        fun getCurrencyDescription(
            context: Context,
            freelancerCurrencyCode: String
        ): String {
            return context.getString(
                AppStrings.freelancer_currency_info,
                getDisplayName(freelancerCurrencyCode)
            )
        }

        fun getCurrencyLabel(
            currencyCode: String
        ): String {
            // The result is the display name, a space, then the symbol in parentheses; both use
            // the default locale.
            return getDisplayName(currencyCode) + " (" + getSymbol(currencyCode) + ')'
        }

        fun getDisplayName(code: String): String {
            return Currency.getInstance(code).displayName
        }

        fun getSymbol(code: String): String {
            return EmailValidator.sanitizeSymbol(Currency.getInstance(code).symbol)
        }

    }
}
