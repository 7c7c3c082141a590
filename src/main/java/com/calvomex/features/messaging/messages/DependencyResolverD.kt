/*
 * Resolves ConfirmationNavigator from the Koin container reached through the given
 * ComponentCallbacks, with the stored qualifier and optional parameters. Every invoke repeats the
 * lookup, so whether instances are reused is up to the Koin definition.
 */
package com.calvomex.features.messaging.messages

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.navigation2.ConfirmationNavigator

internal class DependencyResolverD(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val parameters: ParametersDefinition?
) : Function0<ConfirmationNavigator> {
    override fun invoke(): ConfirmationNavigator {
        return callbacks.getKoin().get(ConfirmationNavigator::class, qualifier, parameters)
    }
}
