package countries

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object CountryFlagHelper {
    /** The flag drawable `flag_<country code>` of the app, or null where it has none. */
    fun getFlag(context: Context, countryCode: String): Drawable? {
        val id = context.resources.getIdentifier("flag_${countryCode.lowercase()}", "drawable", context.packageName)
        return if (id == 0) null else ContextCompat.getDrawable(context, id)
    }
}
