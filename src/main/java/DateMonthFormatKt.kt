import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The month and the two-digit year of this date, e.g. "March 24". */
fun Date.toDateMonthYY(): String =
    SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM yy"), Locale.getDefault()).format(this)
