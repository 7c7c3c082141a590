package flags

import android.content.Context

/**
 * Finds a country's flag among the app's drawables, named flag_<country code in lower case>.
 */
object CountryFlags {
    fun findFlagResId(context: Context, countryCode: String): Int =
        context.resources.getIdentifier("flag_${countryCode.lowercase()}", "drawable", context.packageName)
}
