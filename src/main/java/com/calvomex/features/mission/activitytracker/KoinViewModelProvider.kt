/*
 * Supplies a Koin-backed ViewModelProvider.Factory that builds DailyReportGranularViewModel from
 * the given Koin scope, optional qualifier and optional parameters supplier.
 */
package com.calvomex.features.mission.activitytracker

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class KoinViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: Function0<ParametersHolder>?, private val ownerContext: Scope) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // A new factory is created on each invoke; parameters is passed on as a function, so it is
        // not evaluated here.
        return KoinViewModelFactory(DailyReportGranularViewModel::class, ownerContext, qualifier, parameters)
    }
}
