/*
 * Resolves QuickResponseFlutterLauncher from the Koin container reached through the given
 * ComponentCallbacks, with the stored qualifier and optional parameters. Every invoke repeats the
 * lookup, so whether instances are reused is up to the Koin definition.
 */
package com.calvomex.features.messaging.messages

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.messaging2.QuickResponseFlutterLauncher

internal class DependencyResolverB(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val parameters: ParametersDefinition?
) : Function0<QuickResponseFlutterLauncher> {
    override fun invoke(): QuickResponseFlutterLauncher {
        return callbacks.getKoin().get(QuickResponseFlutterLauncher::class, qualifier, parameters)
    }
}
