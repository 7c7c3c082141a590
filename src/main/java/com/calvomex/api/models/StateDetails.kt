/*
 * Serializable mission state snapshot; primary action, secondary action and lot estimation each
 * default to null when not passed.
 */
package com.calvomex.api.models

import com.calvomex.api.models.missions.LotEstimation
import java.io.Serializable

data class StateDetails(
        val state: MissionState,
        val primaryAction: MissionItemAction? = null,
        val secondaryAction: MissionItemAction? = null,
        val lotEstimation: LotEstimation? = null
) : Serializable
