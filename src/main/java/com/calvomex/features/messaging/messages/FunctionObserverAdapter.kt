/*
 * Adapts a Kotlin function to a LiveData Observer, so onChanged passes each value, null included,
 * straight to that function.
 */
package com.calvomex.features.messaging.messages

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equality and hash come from the wrapped function, so two adapters around the same function
     * compare equal and can match an observer that is already registered.
     */
    override fun equals(other: Any?): Boolean {
        return(other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
