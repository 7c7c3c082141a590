/*
 * Reasons taxes are not updatable, as enum constants; each value string equals its constant name.
 */
package com.calvomex.api.models

enum class TaxesNotUpdatableReason (val value: String) {

	_UNHANDLED("_UNHANDLED"),
	FREELANCER_COMPANY_OR_CUSTOMER_COMPANY_IS_OUTSIDE_EUROPE("FREELANCER_COMPANY_OR_CUSTOMER_COMPANY_IS_OUTSIDE_EUROPE"),
	COMPANIES_ARE_BENEFITING_FROM_VAT_REVERSE_CHARGE("COMPANIES_ARE_BENEFITING_FROM_VAT_REVERSE_CHARGE");
}
