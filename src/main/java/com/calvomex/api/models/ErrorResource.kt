/*
 * Serializable error payload whose code and message are both optional and default to null.
 */
package com.calvomex.api.models

import java.io.Serializable

data class ErrorResource (

    val code: String? = null,

    val message: String? = null

) : Serializable
