package com.calvomex.api.models

/**
 * Non-null enriched text wins even if blank; both sources get CRLF-to-LF and trim.
 */
fun QuoteLineResource.getDescriptionSimpleOrEnriched(): kotlin.String =
    enrichedTextDescription?.replace("\r\n", "\n")?.trim() ?: description.replace("\r\n", "\n").trim()
