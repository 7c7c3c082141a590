/*
 * Holds a required completed-mission count and a nullable payment delay, serializable.
 */
package com.calvomex.api.models

import java.io.Serializable

data class CustomerCompanyStatisticsContainer(
    val numberOfCompletedMissions: Int,
    val averagePaymentDelayInDays: Int? = null,
): Serializable {
}
