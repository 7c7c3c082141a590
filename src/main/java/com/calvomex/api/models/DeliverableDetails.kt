/*
 * Serializable holder whose only content is an array of LineDetails.
 */
package com.calvomex.api.models

import java.io.Serializable

public data class DeliverableDetails (

    val lines: kotlin.Array<LineDetails>

) : Serializable
