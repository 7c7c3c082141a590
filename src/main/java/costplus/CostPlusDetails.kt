package costplus

import com.calvomex.api.models.TemporalUnit
import java.util.Date

/**
 * The cost-plus terms of a quote being written, filled step by step (a local copy of the draft's): the billing
 * unit, the description (plain [label] and [description]), the rate, the dates and the estimated total work.
 */
data class CostPlusDetails(
    var unit: TemporalUnit? = null,
    var label: String? = null,
    var description: String? = null,
    var rate: Double? = null,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var estimatedTotal: Double? = null,
)
