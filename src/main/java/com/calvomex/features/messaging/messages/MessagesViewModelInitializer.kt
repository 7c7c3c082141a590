/*
 * Builds a Koin-backed ViewModel factory on demand. An instance is a no-argument function, and
 * each call wraps the given scope, qualifier and parameters into a factory for
 * PendingActionsViewModel.
 */
package com.calvomex.features.messaging.messages

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.messaging2.PendingActionsViewModel
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MessagesViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val ownerContext: Scope
) : () -> ViewModelProvider.Factory {
    /**
     * Every invocation creates a new factory, and nothing is cached between calls.
     */
    override fun invoke(): ViewModelProvider.Factory =
        KoinViewModelFactory(
            PendingActionsViewModel::class,
            ownerContext,
            qualifier,
            parameters
        )
}
