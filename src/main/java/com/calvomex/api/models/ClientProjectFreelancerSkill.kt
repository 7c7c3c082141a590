/*
 * Serializable skill that pairs an id with a label.
 */
package com.calvomex.api.models

import java.io.Serializable

data class ClientProjectFreelancerSkill(
    val id: String,
    val label: String,
): Serializable
