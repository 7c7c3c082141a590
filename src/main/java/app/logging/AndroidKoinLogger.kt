package app.logging

import android.util.Log
import io.sentry.android.core.u1_2
import no.b_2
import no.c_2

class AndroidKoinLogger(level: b_2): c_2(level) {
    override fun h(level: b_2, msg: String) {
        // Only levels at or above e() get printed; lower levels are dropped here.
        if(e() <= level) {
            printByLevel(msg, level)
        }
    }

    fun printByLevel(msg: String, level: b_2) {
        // DEBUG and INFO go to android.util.Log under the "[Koin]" tag.
        when(level) {
            b_2.DEBUG -> Log.d("[Koin]", msg)
            b_2.INFO -> Log.i("[Koin]", msg)
            // errors and any other level go through u1_2 instead of Log
            b_2.ERROR -> u1_2.d("[Koin]", msg)
            else -> u1_2.d("[Koin]", msg)
        }
    }
}
