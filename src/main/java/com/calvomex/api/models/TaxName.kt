/*
 * Tax names as enum constants, each carrying a value string identical to its constant name.
 */
package com.calvomex.api.models

enum class TaxName (val value: String) {

	_UNHANDLED("_UNHANDLED"),
	FRENCH_VAT("FRENCH_VAT"),
	SPANISH_VAT("SPANISH_VAT"),
	SPANISH_OTHER_IRPF("SPANISH_OTHER_IRPF"),
	GERMAN_VAT("GERMAN_VAT"),
	NETHERLANDS_VAT("NETHERLANDS_VAT"),
	UNKNOWN("UNKNOWN");
}
