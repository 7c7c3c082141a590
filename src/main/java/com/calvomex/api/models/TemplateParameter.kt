/*
 * Pairs a rel string with a value string; implements Serializable so instances can go through Java
 * serialization.
 */
package com.calvomex.api.models

import java.io.Serializable

data class TemplateParameter(
    val rel: String,
    val value: String
): Serializable
