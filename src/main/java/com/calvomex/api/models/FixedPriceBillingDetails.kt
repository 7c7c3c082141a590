/*
 * Serializable amounts for a fixed-price proposal: totals, tax, freelancer fee with its percentage
 * rate, and freelancer earnings, all as Double.
 */
package com.calvomex.api.models

import java.io.Serializable

data class FixedPriceBillingDetails (
  val totalAmountExcludingTaxes: Double,
  val totalAmountIncludingTaxes: Double,
  val taxAmountIncludingTaxes: Double,
  val freelancerFeeAmountExcludingTaxes: Double,
  val freelancerFeeAmountIncludingTaxes: Double,
  val freelancerFeeRateInPercent: Double,
  val freelancerEarnings: Double
): Serializable
