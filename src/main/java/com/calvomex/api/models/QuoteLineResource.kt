package com.calvomex.api.models

import java.io.Serializable

/**
 * enrichedTextDescription may be null while description is required; id defaults null.
 */
data class QuoteLineResource(val description: String, val enrichedTextDescription: String?, val quantity: Double,
                             val unitPrice: Double, val id: String? = null): Serializable
