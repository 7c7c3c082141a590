/*
 * Serializable duration choice: an Int amount, a DurationChoiceUnit and a fixed flag.
 */
package com.calvomex.api.models

import java.io.Serializable

public open class DurationChoice (

    val duration: kotlin.Int,

    val unit: DurationChoiceUnit,

    val fixed: kotlin.Boolean

) : Serializable {

}
