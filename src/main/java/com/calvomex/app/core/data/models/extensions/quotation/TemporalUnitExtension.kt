/*
 * Gives each temporal unit a drawable id and a localized label, each chosen by an exhaustive when
 * over the enum.
 */
package com.calvomex.app.core.data.models.extensions.quotation

import android.content.Context
import com.calvomex.api.models.TemporalUnit
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables

/**
 * Returns a drawable resource id. _UNHANDLED reuses the day icon, so every value gets a real icon.
 */
val TemporalUnit.iconResource: Int
    get() =
        when (this) {
            TemporalUnit.DAY -> Drawables.ic_temporal_unit_day
            TemporalUnit.HOUR -> Drawables.ic_temporal_unit_hour
            TemporalUnit._UNHANDLED -> Drawables.ic_temporal_unit_day
        }

/**
 * Unlike the icon, the label does not reuse DAY for _UNHANDLED. It shows the generic unhandled
 * string instead.
 */
fun TemporalUnit.getLabel(context: Context): String =
    when (this) {
        TemporalUnit.DAY -> context.getString(AppStrings.common_temporal_unit_day)
        TemporalUnit.HOUR -> context.getString(AppStrings.common_temporal_unit_hour)
        TemporalUnit._UNHANDLED -> context.getString(AppStrings.common_unhandled)
    }
