/*
 * Holds one amount as doubles, both without and with taxes.
 */
package com.calvomex.api.models

import java.io.Serializable

data class Amounts(
        val excludingTaxes: Double,
        val includingTaxes: Double
): Serializable
