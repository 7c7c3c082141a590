/*
 * Pairs an integer daily rate amount with its currency code.
 */
package com.calvomex.api.models

import java.io.Serializable

data class ProjectStructuredApplicationMessageDailyRate(val amount: kotlin.Int, val currencyCode: kotlin.String): Serializable
