/*
 * Supplies the given ComponentActivity's ViewModelStore on demand, reading the property again on
 * every call.
 */
package com.calvomex.features.messaging.messages

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
