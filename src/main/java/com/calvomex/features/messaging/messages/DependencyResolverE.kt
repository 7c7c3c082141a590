package com.calvomex.features.messaging.messages

import ao.KoinContext
import android.content.ComponentCallbacks
import qo.Qualifier
import app.navigation2.MessageNavigator

/**
 * Resolution happens only on invoke, not at construction; a null parameters function is passed
 * through.
 */
internal class DependencyResolverE(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val parameters: Function0<*>?
) : Function0<MessageNavigator> {
    override fun invoke(): MessageNavigator {
        return KoinContext.getKoin(callbacks).get(MessageNavigator::class, qualifier, parameters)
    }
}
