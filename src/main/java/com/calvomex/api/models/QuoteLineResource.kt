/*
 * Holds one returned quote line with a plain and an optional enriched description.
 */
package com.calvomex.api.models

import java.io.Serializable

data class QuoteLineResource(val description: String, val enrichedTextDescription: String?, val quantity: Double,
                             val unitPrice: Double, val id: String? = null): Serializable

/**
 * Prefers the enriched text when it is not null, even if empty. For example, "a\r\nb " becomes
 * "a\nb".
 */
fun QuoteLineResource.getDescriptionSimpleOrEnriched(): kotlin.String =
    enrichedTextDescription?.replace("\r\n", "\n")?.trim() ?: description.replace("\r\n", "\n").trim()
