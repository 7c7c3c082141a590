/*
 * Collects the fields needed to create a client, where only the phone number is optional.
 */
package com.calvomex.api.models

data class ClientCreationRequest(
    val email: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String,
    val companyName: String,
    val phoneNumber: String? = null
) : ApiRequest
