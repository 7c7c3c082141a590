/*
 * Builds a multi-line display address for a freelancer company. The lines are the company name, a
 * locale-formatted address built from the legal person's fields, and the country name.
 */
package com.calvomex.app.core.data.models.extensions.profile

import android.content.Context
import android.location.Address
import app.core.extensions.getCurrentLocale
import com.calvomex.api.models.FreelancerCompanyResource
import network.AddressFormatter

fun FreelancerCompanyResource.getformattedAddress(context: Context): String {

	val address = Address(context.getCurrentLocale())
	this.legalPerson?.let { legalPerson ->
		address.countryName = legalPerson.country
		address.postalCode = legalPerson.zipCode
		address.thoroughfare = legalPerson.street
		address.locality = legalPerson.city
	}

	// If AddressFormatter throws, falls back to the street on one line and the zip and city on the
	// next, with empty text for missing parts.
	val formattedAddress = try {
		AddressFormatter.format(address, context.getCurrentLocale().country)
	}
	catch (e: Exception) {
		"${this.legalPerson?.street ?: ""}\n${this.legalPerson?.zipCode ?: ""} ${this.legalPerson?.city ?: ""}"
	}

	// A null name shows as "-". A null legalPerson leaves countryName unset, so the last line is
	// empty.
	return "${this.name ?: "-"}\n${formattedAddress}\n${address.countryName ?: ""}"
}
