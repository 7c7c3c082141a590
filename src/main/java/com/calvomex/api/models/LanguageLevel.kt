/*
 * Enum of language levels, each carrying its string form in value.
 */
package com.calvomex.api.models

enum class LanguageLevel(val value: String) {
    /**
     * _UNHANDLED sits apart from the four levels listed below it.
     */
    _UNHANDLED("_UNHANDLED"),

    BASIC ("BASIC"),
    CONVERSATIONAL ("CONVERSATIONAL"),
    FLUENT ("FLUENT"),
    NATIVE("NATIVE");
}
