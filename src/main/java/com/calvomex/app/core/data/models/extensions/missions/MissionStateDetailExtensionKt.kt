/*
 * Gives the month name of the lot estimation, or an empty string if it is absent.
 */
package com.calvomex.app.core.data.models.extensions.missions

import app.core.extensions.getMonthName
import com.calvomex.api.models.StateDetails

fun StateDetails.getLotMonthLabel(): String{
    return lotEstimation?.let { it.lotMonth.getMonthName() }?:""
}
