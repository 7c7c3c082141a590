package com.calvomex.features.mission.details

import android.content.ComponentCallbacks
import app.navigation2.MissionNavigator

/**
 * Resolves MissionNavigator on each invoke, passing the qualifier and optional parameters through
 * unchanged.
 */
class ServiceResolver(private val callbacks: ComponentCallbacks,
                      private val qualifier: qo.a_2?,
                      private val parameters: (() -> Any?)?): () -> MissionNavigator {

    override fun invoke(): MissionNavigator {
        return ao.a_2.a(callbacks).c(MissionNavigator::class, qualifier,
                parameters)
    }
}
