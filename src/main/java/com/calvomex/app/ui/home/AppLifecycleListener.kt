package com.calvomex.app.ui.home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * Listener to get called during foregrounding and backgrounding events
 */
class AppLifecycleListener : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        Timber.i("DefaultLifecycleObserver onCreate")
    }

    override fun onResume(owner: LifecycleOwner) {
        Timber.i("DefaultLifecycleObserver onResume")
    }

    override fun onPause(owner: LifecycleOwner) {
        Timber.i("DefaultLifecycleObserver onPause")
    }
}
