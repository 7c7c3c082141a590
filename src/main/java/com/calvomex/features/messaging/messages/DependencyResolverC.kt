package com.calvomex.features.messaging.messages

import ao.KoinContext
import android.content.ComponentCallbacks
import app.navigation2.ConversationScreenNavigator
import qo.Qualifier

/**
 * Looks up ConversationScreenNavigator each time invoke runs; qualifier and parameters are
 * forwarded unchanged.
 */
internal class DependencyResolverC(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val parameters: Function0<*>?
) : Function0<ConversationScreenNavigator> {
    override fun invoke(): ConversationScreenNavigator {
        return KoinContext.getKoin(callbacks).get(ConversationScreenNavigator::class, qualifier, parameters)
    }
}
