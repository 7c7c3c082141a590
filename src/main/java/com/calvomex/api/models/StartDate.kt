/*
 * Open, serializable start descriptor combining type and flexibility with nullable startDate and
 * endDate bounds.
 */
package com.calvomex.api.models

import java.io.Serializable
import java.util.Date

open class StartDate(
        val type: StartDateType,
        val flexibility: StartDateFlexibility,
        val startDate: Date?,
        val endDate: Date?
) : Serializable
