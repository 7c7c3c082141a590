package com.calvomex.features.messaging.messages

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import go.ViewModelResolver
import qo.Qualifier
import so.OwnerContext

internal class ViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier,
    private val parameters: Function0<*>?,
    private val ownerContext: OwnerContext?
) : Function0<ViewModelProvider.Factory> {
    /**
     * Always resolves MessagesViewModel; the fifth positional argument is always null and
     * ownerContext may be null.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelResolver.resolveViewModel(owner, MessagesViewModel::class, qualifier, parameters, null, ownerContext)
    }
}
