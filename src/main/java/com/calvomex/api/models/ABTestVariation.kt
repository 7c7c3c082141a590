/*
 * Variations of an A/B test, each tied to a hyphenated string value.
 */
package com.calvomex.api.models

enum class ABTestVariation(val value: String) {
    DISPLAY_IMPORT_CARD("display-import-card"),

    HIDE_IMPORT_CARD("hide-import-card");
}
