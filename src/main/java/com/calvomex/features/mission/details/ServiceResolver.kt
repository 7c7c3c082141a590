/*
 * Looks up a MissionNavigator in the Koin container of the given component, using the stored
 * qualifier and parameters.
 */
package com.calvomex.features.mission.details

import android.content.ComponentCallbacks
import app.navigation2.MissionNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ServiceResolver(private val callbacks: ComponentCallbacks,
                      private val qualifier: Qualifier?,
                      private val parameters: ParametersDefinition?): () -> MissionNavigator {

    override fun invoke(): MissionNavigator {
        // Each call asks Koin again, and whether it returns one shared instance depends on the
        // Koin definition.
        return callbacks.getKoin().get(MissionNavigator::class, qualifier,
                parameters)
    }
}
