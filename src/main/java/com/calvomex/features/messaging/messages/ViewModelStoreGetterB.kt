/*
 * Returns the given ComponentActivity's ViewModelStore whenever invoked, reading the property
 * fresh each time.
 */
package com.calvomex.features.messaging.messages

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetterB(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
