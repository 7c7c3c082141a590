/*
 * Pairs a FeatureName with whether it is activated, and is Java Serializable.
 */
package com.calvomex.api.models

import java.io.Serializable

data class UserFeature(
        val name: FeatureName,
        val activated: Boolean
) : Serializable
