/*
 * Describes a customer's company by size band, payment type, eligibility flags, statistics, terms
 * and links, and each enum carries its wire string in value.
 */
package com.calvomex.api.models

data class CustomerCompany constructor(
    val name :String,
    val size: Size,
    val paymentType: PaymentType,
    val financingPossible: Boolean,
    val recurringMissionsPossible: Boolean,
    val requiresCompliantFreelancers: Boolean,
    val statistics: CustomerCompanyStatistics,
    val terms: Array<CustomerTermsResource>,
    val hasCompletedMission: Boolean,
    val _links: Array<ResourceLink>
) : ApiResource {
  /**
   * The constants ordered after UNKNOWN are employee-count bands, and _UNHANDLED and UNKNOWN fall
   * outside them.
   */
  enum class Size(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    UNKNOWN("UNKNOWN"),
    INDIVIDUAL("INDIVIDUAL"),
    BETWEEN_2_AND_10("BETWEEN_2_AND_10"),
    BETWEEN_11_AND_49("BETWEEN_11_AND_49"),
    BETWEEN_50_AND_249("BETWEEN_50_AND_249"),
    BETWEEN_250_AND_999("BETWEEN_250_AND_999"),
    BETWEEN_1000_AND_4999("BETWEEN_1000_AND_4999"),
    MORE_THAN_5000("MORE_THAN_5000"),
  }
  enum class PaymentType(val value: String) {
    _UNHANDLED("_UNHANDLED"),

    PRE_PAYMENT("PRE_PAYMENT"),

    AFTER_INVOICE("AFTER_INVOICE"),
  }
  /**
   * Returns the constructor array itself, so callers see and can modify that same instance.
   */
  override val links: Array<ResourceLink> get() {
    return _links
  }
}
