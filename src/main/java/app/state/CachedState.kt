/*
 * Wraps a StateData with its creation time; isFresh() is true only for a successful result created
 * less than 500 ms ago.
 */
package app.state

import java.util.Calendar
import java.util.Date

class CachedState<T>(
    val stateData: StateData<T>
) {
    private val timestamp = Date()

    fun isFresh(): Boolean {
        val now = Date()
        val wind = Calendar.getInstance()
        wind.time = timestamp
        wind.add(Calendar.MILLISECOND, 500)
        return stateData.isSuccessStatus && now.before(wind.time)
    }

    companion object
}
