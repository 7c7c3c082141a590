package com.calvomex.features.messaging.messages

import ao.KoinContext
import android.content.ComponentCallbacks
import app.navigation2.ConfirmationNavigator
import qo.Qualifier

/**
 * Looks up ConfirmationNavigator each time invoke runs; qualifier and parameters are forwarded
 * unchanged.
 */
internal class DependencyResolverD(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val parameters: Function0<*>?
) : Function0<ConfirmationNavigator> {
    override fun invoke(): ConfirmationNavigator {
        return KoinContext.getKoin(callbacks).get(ConfirmationNavigator::class, qualifier, parameters)
    }
}
