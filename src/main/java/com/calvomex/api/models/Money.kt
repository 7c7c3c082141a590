/*
 * Pairs an Int amount with a currency code, and is Serializable so it can go through Java
 * serialization.
 */
package com.calvomex.api.models

import java.io.Serializable

data class Money (
    val amount: Int,
    val currencyCode: String
) : Serializable
