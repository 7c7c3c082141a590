/*
 * Request body pairing a language code and name with one LanguageLevel.
 */
package com.calvomex.api.models

data class LanguageAndLevelRequest (
    val code: String,
    val name: String,
    val level: LanguageLevel
) : ApiRequest
