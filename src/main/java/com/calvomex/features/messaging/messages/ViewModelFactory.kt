/*
 * Wraps creation of a KoinViewModelFactory as a Function0, so no factory exists until invoke is
 * called, and each call builds a new one.
 */
package com.calvomex.features.messaging.messages

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class ViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier,
    private val parameters: ParametersDefinition?,
    private val ownerContext: Scope
) : Function0<ViewModelProvider.Factory> {
    /**
     * Always resolves MessagesViewModel, within ownerContext.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // The arguments go in the order class, scope, qualifier, parameters. The returned factory
        // then creates the ViewModel through Koin when the ViewModel is created.
        return KoinViewModelFactory(MessagesViewModel::class, ownerContext, qualifier, parameters)
    }
}
