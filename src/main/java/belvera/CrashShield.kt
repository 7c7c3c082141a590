/*
 * Records and reports throwables handed to reportThrowable, but only after enable has been called.
 * Each source object goes into a weak set, so isReported can later tell that it already reported
 * without keeping it alive. Every report then goes on to rethrowOnMainThread, which posts to the
 * main looper only when isEnabled returns true.
 */
package belvera

import android.os.Handler
import android.os.Looper
import reporting.ErrorLog
import reporting.Reporting
import settings.Environment
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    /**
     * Stays false until enable runs, so earlier calls to reportThrowable do nothing at all.
     */
    private var enabled = false

    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /**
     * Turns on handling of the throwables passed to [reportThrowable].
     */
    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun reportThrowable(throwable: Throwable, fromObj: Any) {
        if (!enabled) {
            return
        }
        reportedObjects.add(fromObj)
        // fromObj is recorded before this check, so isReported is true for it even when nothing is
        // logged or sent.
        if (Environment.isReportingEnabled()) {
            ErrorLog.log(throwable)
            Reporting.Reporter.report(throwable, Reporting.Source.CrashShield).send()
        }

        rethrowOnMainThread(throwable)
    }

    // Rethrowing on the main thread is switched off.
    @JvmStatic
    fun isEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun isReported(obj: Any): Boolean {
        return reportedObjects.contains(obj)
    }

    @JvmStatic
    fun rethrowOnMainThread(throwable: Throwable) {
        if (isEnabled()) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    // A runnable already passed to reportThrowable returns at once instead of
                    // throwing again.
                    if (CrashShield.isReported(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(throwable)
                    } catch (rethrown: Throwable) {
                        CrashShield.reportThrowable(rethrown, this)
                    }
                }
            })
        }
    }
}
