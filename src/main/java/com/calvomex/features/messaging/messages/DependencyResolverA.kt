package com.calvomex.features.messaging.messages

import ao.KoinContext
import android.content.ComponentCallbacks
import qo.Qualifier
import session.AppSessionManager

/**
 * Resolution happens only on invoke, not at construction; a null parameters function is passed
 * through.
 */
internal class DependencyResolverA(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val parameters: Function0<*>?
) : Function0<AppSessionManager> {
    override fun invoke(): AppSessionManager {
        return KoinContext.getKoin(callbacks).get(AppSessionManager::class, qualifier, parameters)
    }
}
