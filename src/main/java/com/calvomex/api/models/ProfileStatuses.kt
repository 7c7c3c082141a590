/*
 * Enumerates profile status levels; each constant's string value matches its own name.
 */
package com.calvomex.api.models

enum class ProfileStatuses(val value: String) {
    _UNHANDLED("_UNHANDLED"),
    NEW_MALTER("NEW_MALTER"),
    MALTER("MALTER"),
    SUPER_MALTER_1("SUPER_MALTER_1"),
    SUPER_MALTER_2("SUPER_MALTER_2"),
    SUPER_MALTER_3("SUPER_MALTER_3");
}
