package com.calvomex.features.mission.activitytracker

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import parameter.ParametersHolder
import qualifier.Qualifier
import scope.OwnerContext
import viewmodel.ViewModelResolver

/**
 * The factory is resolved on each invoke rather than at construction, with the qualifier,
 * parameters and owner context given here.
 */
class KoinViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: Function0<ParametersHolder>?, private val ownerContext: OwnerContext) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelResolver.resolve(owner, DailyReportGranularViewModel::class, qualifier, parameters, null, ownerContext)
    }
}
