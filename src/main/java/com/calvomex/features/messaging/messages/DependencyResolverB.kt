package com.calvomex.features.messaging.messages

import ao.KoinContext
import android.content.ComponentCallbacks
import app.messaging2.QuickResponseFlutterLauncher
import qo.Qualifier

/**
 * Looks up QuickResponseFlutterLauncher each time invoke runs; qualifier and parameters are
 * forwarded unchanged.
 */
internal class DependencyResolverB(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val parameters: Function0<*>?
) : Function0<QuickResponseFlutterLauncher> {
    override fun invoke(): QuickResponseFlutterLauncher {
        return KoinContext.getKoin(callbacks).get(QuickResponseFlutterLauncher::class, qualifier, parameters)
    }
}
