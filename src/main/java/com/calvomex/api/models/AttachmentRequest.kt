/*
 * Request body with an optional name and file reference; both default to null.
 */
package com.calvomex.api.models

data class AttachmentRequest(
        val name: String? = null,
        val file: ResourceReference? = null
): ApiRequest
