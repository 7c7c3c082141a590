/*
 * Resolves AppSessionManager from the Koin container reached through the given ComponentCallbacks,
 * passing the stored qualifier and optional parameters. Each invoke does a new lookup, so whether
 * instances are reused depends on the Koin definition.
 */
package com.calvomex.features.messaging.messages

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import session.AppSessionManager

internal class DependencyResolverA(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val parameters: ParametersDefinition?
) : Function0<AppSessionManager> {
    override fun invoke(): AppSessionManager {
        return callbacks.getKoin().get(AppSessionManager::class, qualifier, parameters)
    }
}
