/*
 * Supplies, on demand, the factory a ViewModelProvider needs to create MissionsDetailViewModel
 * through Koin. The qualifier and parameters are carried through to the definition lookup.
 */
package com.calvomex.features.mission.details

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ViewModelFactory(private val owner: ViewModelStoreOwner,
                       private val qualifier: Qualifier?,
                       private val parameters: ParametersDefinition?,
                       private val ownerContext: Scope): () -> ViewModelProvider.Factory {

    /**
     * Builds a new factory for MissionsDetailViewModel on every call, within ownerContext.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // The scope decides which Koin definitions are visible. A null qualifier or null
        // parameters are handed to KoinViewModelFactory as given.
        return KoinViewModelFactory(MissionsDetailViewModel::class, ownerContext, qualifier,
                parameters)
    }
}
