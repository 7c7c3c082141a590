/*
 * Chooses which description text to show, turns CRLF into LF and trims outer whitespace.
 */
package com.calvomex.api.models

fun CostPlusContractResource.getDescriptionSimpleOrEnriched():String {
    // A non-null enriched text wins even if it is empty.
    return if(enrichedTextDescription != null) {
        enrichedTextDescription.replace("\r\n", "\n").trim()
    } else {
        description.replace("\r\n", "\n").trim()
    }
}
