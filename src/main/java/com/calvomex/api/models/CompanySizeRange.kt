/*
 * Serializable size range with a required minimum and an optional maximum that defaults to null.
 */
package com.calvomex.api.models

import java.io.Serializable

data class CompanySizeRange (
    val minimum: Int,
    val maximum: Int? = null
): Serializable
