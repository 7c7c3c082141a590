/*
 * Supplies the activity's ViewModelStore lazily, reading it anew on each call rather than at
 * construction.
 */
package com.calvomex.features.mission.details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
