/*
 * Polls every 500 ms on one background thread for a not-responding error state in this app's own
 * uid, and when it finds one it sends the main thread's stack trace as a report. start schedules
 * the polling, checkAnrState gets ActivityManager from the SDK context, and reportBlockedProcesses
 * filters the error states. lastStackTrace holds the last trace that was sent, so the same blocked
 * trace is not reported again on each poll.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import belvera.CrashShield
import sdk.Sdk
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import reports.HighlightLink
import reports.HighlightUtils

object AnrWatcher {
    private val uid = Process.myUid()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var lastStackTrace = ""

    fun start() {
        if (CrashShield.isReported(AnrWatcher::class.java)) {
            return
        }
        try {
            // Each call adds another schedule, and AnrReporter.start's flag allows only one call
            // from that path.
            scheduler.scheduleWithFixedDelay(checkRunnable, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashShield.reportThrowable(t, AnrWatcher::class.java)
        }
    }

    private val checkRunnable = Runnable {
        checkAnrState()
    }

    fun checkAnrState() {
        if (CrashShield.isReported(AnrWatcher::class.java)) {
            return
        }
        try {
            val applicationContext = Sdk.applicationContext()
            val manager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportBlockedProcesses(manager)
        } catch (e: Exception) {
        } catch (t: Throwable) {
            CrashShield.reportThrowable(t, AnrWatcher::class.java)
        }
    }

    fun reportBlockedProcesses(manager: ActivityManager?) {
        if (CrashShield.isReported(AnrWatcher::class.java)) {
            return
        }
        try {
            if (manager != null) {
                val processesInErrorState = manager.processesInErrorState
                // getProcessesInErrorState returns null when no process is in an error state.
                if (processesInErrorState != null) {
                    for (i in processesInErrorState) {
                        if (i.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && i.uid == uid) {
                            val thread = Looper.getMainLooper().thread
                            val stackTrace = HighlightUtils.threadStackTrace(thread)
                            // Reports only when the trace differs from the last one sent and the
                            // main thread is still blocked at this moment.
                            if (stackTrace != lastStackTrace && HighlightUtils.isMainThreadBlocked(thread)) {
                                lastStackTrace = stackTrace
                                HighlightLink.Builder.create(i.shortMsg, stackTrace).send()
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            CrashShield.reportThrowable(t, AnrWatcher::class.java)
        }
    }
}
