package com.calvomex.features.profile.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData observer, comparing by the wrapped function
class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    /**
     * Each value is passed straight to the wrapped function.
     */
    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters wrapping the same function are equal. That lets a new wrapper match and remove
     * an observer that was registered through another wrapper.
     */
    override fun equals(other: Any?) = other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * The hash comes from the same function, so it stays consistent with equals.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()
}
