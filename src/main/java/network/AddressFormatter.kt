package network

import android.location.Address

object AddressFormatter {
    /** The street on the first line, then the postal code and the city ("city, postal code" in the US). */
    fun format(address: Address, countryCode: String): String {
        val city = listOfNotNull(address.postalCode, address.locality).joinToString(" ")
        val cityLine = if (countryCode == "US") listOfNotNull(address.locality, address.postalCode).joinToString(", ") else city
        return listOfNotNull(address.thoroughfare, cityLine).joinToString("\n")
    }
}
