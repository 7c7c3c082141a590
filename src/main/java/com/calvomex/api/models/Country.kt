/*
 * Serializable pair of a country's display label and its code.
 */
package com.calvomex.api.models

import java.io.Serializable

data class Country(val label: String, val code: String) : Serializable
