/*
 * Experience tiers, each holding a string value identical to its constant's name.
 */
package com.calvomex.api.models

enum class ExperienceLevel(val value: String) {
    ENTRY("ENTRY"),
    INTERMEDIATE("INTERMEDIATE"),
    EXPERT("EXPERT"),
    EXPERT_PLUS("EXPERT_PLUS"),
}
