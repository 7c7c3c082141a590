/*
 * Returns the activity's own ViewModelStore each time it is invoked, for use as a store producer.
 */
package com.calvomex.features.mission.activitytracker

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
