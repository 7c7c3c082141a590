package com.calvomex.features.messaging.messages

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.messaging2.PendingActionsViewModel

/**
 * Each call builds a fresh factory for PendingActionsViewModel from the captured constructor
 * values.
 */
class MessagesViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: qo.a?,
    private val parameters: (() -> Any)?,
    private val ownerContext: so.a
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        go.a.a(
            owner,
            PendingActionsViewModel::class,
            qualifier,
            parameters,
            null,
            ownerContext
        )
}
