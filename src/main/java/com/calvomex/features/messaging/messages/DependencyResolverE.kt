/*
 * Resolves MessageNavigator from the Koin container reached through the given ComponentCallbacks,
 * with the stored qualifier and optional parameters. Every invoke repeats the lookup, so instance
 * reuse is up to the Koin definition.
 */
package com.calvomex.features.messaging.messages

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.navigation2.MessageNavigator

internal class DependencyResolverE(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val parameters: ParametersDefinition?
) : Function0<MessageNavigator> {
    override fun invoke(): MessageNavigator {
        return callbacks.getKoin().get(MessageNavigator::class, qualifier, parameters)
    }
}
