/*
 * Pairs a file name with its URL; either may be null.
 */
package com.calvomex.app.core.data.models.common

data class FileResource(
    val name: String?,
    val url: String?
)
