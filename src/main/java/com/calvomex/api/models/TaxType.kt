/*
 * Tax types as enum constants whose value string equals the constant name.
 */
package com.calvomex.api.models

enum class TaxType (val value: String) {

	_UNHANDLED("_UNHANDLED"),
	VAT("VAT"),
	OTHER("OTHER");
}
