package unnamed

import android.content.Context
import com.calvomex.api.models.RepatriationProjectFrequency
import com.calvomex.app.R

/**
 * Converts a RepatriationProjectFrequency to a string
 *
 * @param context The context to look up strings.
 * @return A human readable string based on the enum value.
 */
fun RepatriationProjectFrequency.frequencyLabel(context: Context): String {
    // The when is exhaustive over the enum, so a new frequency value will not compile until it
    // gets a label here.
    return when(this) {
        RepatriationProjectFrequency.ONE_DAY_PER_WEEK -> context.getString(R.string.project_frequency_one_day_per_week)
        RepatriationProjectFrequency.TWO_DAYS_PER_WEEK -> context.getString(R.string.project_frequency_two_days_per_week)
        RepatriationProjectFrequency.THREE_DAYS_PER_WEEK -> context.getString(R.string.project_frequency_three_days_per_week)
        RepatriationProjectFrequency.FOUR_DAYS_PER_WEEK -> context.getString(R.string.project_frequency_four_days_per_week)
        RepatriationProjectFrequency.FULL_TIME -> context.getString(R.string.project_frequency_full_time)
        // Values the client does not recognise fall back to a generic label.
        RepatriationProjectFrequency._UNHANDLED -> context.getString(R.string.common_unhandled)
    }
}
