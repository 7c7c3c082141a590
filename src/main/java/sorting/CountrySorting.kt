package sorting

import com.calvomex.api.models.Country

/** The countries in the order of their labels. */
fun sortCountries(countries: List<Country>): List<Country> = countries.sortedBy { it.label }
