/*
 * Turns a profile's availability into a label string and a drawable resource id for its indicator.
 * Both functions branch the same way. Available profiles whose confirmedAvailability is exactly
 * false get the not-confirmed variant, and other available profiles are described by their
 * availability type. Unavailable profiles get the unavailable variant.
 */
package com.calvomex.app.core.data.models.extensions.profile

import android.content.Context
import com.calvomex.api.models.AvailabilityType
import com.calvomex.api.models.ProfileAvailability
import java.util.Locale
import app.core.extensions.EmailValidator
import unnamed.formatDateShort
import com.calvomex.app.R.drawable as Drawables
import com.calvomex.app.R.string as AppStrings

fun ProfileAvailability.getAvailabilityLabel(context: Context): String {

    if (this.available) {
        // Only an explicit false counts as unconfirmed; a null confirmedAvailability falls through
        // to the available label.
        return if (confirmedAvailability == false) {
            context.getString(AppStrings.availability_not_confirmed)
        } else {
            // The type label is capitalized at its first character in the default locale, then
            // passed through EmailValidator.normalize. A null availabilityType gives an empty
            // argument.
            context.getString(
                AppStrings.availability_available,
                this.availabilityType?.getTypeLabel(context)
                    ?.replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    ?.let { EmailValidator.normalize(it) } ?: ""
            )
        }
    } else if (!this.available) {
        // With an end date, the short-formatted date is normalized and placed into the
        // unavailable-until text; without one, the plain unavailable text is used.
        return if (this.unavailableUntil != null) {
            context.getString(
                AppStrings.availability_unavailable_until,
                EmailValidator.normalize(this.unavailableUntil!!.formatDateShort())
            )
        } else {
            context.getString(AppStrings.availability_unavailable)
        }
    }

    // Not reachable, because the two branches above cover both values of available.
    return ""
}

fun ProfileAvailability.getDrawableIndicator(): Int? {

    var drawableIndicator: Int? = null

    if (this.available) {
        drawableIndicator = when (this.availabilityType) {

            // A null availability type gets the full-time icon.
            AvailabilityType.FULL_TIME, null -> {
                Drawables.ic_availability_full_time
            }
            else -> {
                Drawables.ic_availability_part_time
            }
        }

        // Unconfirmed availability overrides the type icon chosen above. For example,
        // TWO_DAYS_PER_WEEK with confirmedAvailability false yields ic_availability_not_confirmed.
        drawableIndicator = when (confirmedAvailability == false) {
            true -> {
                Drawables.ic_availability_not_confirmed
            }
            false -> {
                drawableIndicator
            }
        }
    } else if (!this.available) {
        drawableIndicator = Drawables.ic_availability_unavailable
    }

    return drawableIndicator
}
