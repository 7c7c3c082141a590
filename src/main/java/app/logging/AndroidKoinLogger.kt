package app.logging

import android.util.Log
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class AndroidKoinLogger(level: Level): Logger(level) {
    override fun display(level: Level, msg: String) {
        // Only levels at or above this.level get printed; lower levels are dropped here.
        if(this.level <= level) {
            printByLevel(msg, level)
        }
    }

    fun printByLevel(msg: String, level: Level) {
        // DEBUG and INFO go to android.util.Log under the "[Koin]" tag.
        when(level) {
            Level.DEBUG -> Log.d("[Koin]", msg)
            Level.INFO -> Log.i("[Koin]", msg)
            // errors and any other level go through Log.e (which Sentry's logcat integration records)
            Level.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }
}
