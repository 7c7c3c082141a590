package app.core.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes only the values set from now on: a value the LiveData already holds (kept by a view
 * model while its screen is recreated) was handled before and is skipped.
 */
fun <T> LiveData<T>.observeNew(owner: LifecycleOwner, onNew: (T) -> Unit) {
    var skipHeld = value != null
    observe(owner) { if (skipHeld) skipHeld = false else onNew(it) }
}
