package com.calvomex.features.mission.details

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactory(private val owner: ViewModelStoreOwner,
                       private val qualifier: qo.a_2?,
                       private val parameters: (() -> Any?)?,
                       private val ownerContext: so.a_2?): () -> ViewModelProvider.Factory {

    /**
     * Builds a new factory for MissionsDetailViewModel on every call, with a null argument between
     * parameters and ownerContext.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return go.a_2.a(owner, MissionsDetailViewModel::class, qualifier,
                parameters, null, ownerContext)
    }
}
