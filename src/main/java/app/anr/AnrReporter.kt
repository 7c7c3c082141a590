/*
 * Uploads stored ANR reports and starts the watcher that records new ones. start runs once per
 * process, guarded by an atomic flag: it uploads first only if the SDK is initialized, then starts
 * AnrWatcher. sendReports reads the report files, keeps the valid ones sorted by their own
 * ordering and uploads the first five. onUploadResponse deletes the local reports when the server
 * confirms success. Each method returns early once CrashShield.isReported is true for this class,
 * and passes any throwable it catches to CrashShield.
 */
package app.anr

import belvera.CrashShield
import sdk.ApiResponse
import sdk.Sdk
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import settings.SdkSettings
import reports.HighlightLink
import reports.HighlightUtils

object AnrReporter {
    private val started = AtomicBoolean(false)

    @Synchronized
    fun start() {
        if (CrashShield.isReported(AnrReporter::class.java)) {
            return
        }
        try {
            // getAndSet makes every later call return here, so this call path never schedules the
            // watcher a second time.
            if (started.getAndSet(true)) {
                return
            }

            if (Sdk.isInitialized()) {
                sendReports()
            }

            AnrWatcher.start()
        } catch (t: Throwable) {
            CrashShield.reportThrowable(t, AnrReporter::class.java)
        }
    }

    fun sendReports() {
        if (CrashShield.isReported(AnrReporter::class.java)) {
            return
        }
        try {
            if (SdkSettings.isDataCollectionDisabled()) {
                return
            }

            val files = HighlightUtils.reportFiles()
            val validReports = files.map { HighlightLink.Builder.fromFile(it) }.filter { it.isValid() }.sortedWith { r, o ->
                compareReports(r, o)
            }
            val topReports = JSONArray()
            // Caps the upload at five: eight valid reports send indices 0 to 4, while three valid
            // reports send all three.
            for (i in 0 until minOf(validReports.size, 5)) {
                topReports.put(validReports[i])
            }

            HighlightUtils.upload("anr_reports", topReports) { response -> onUploadResponse(validReports, response) }
        } catch (t: Throwable) {
            CrashShield.reportThrowable(t, AnrReporter::class.java)
        }
    }

    private fun compareReports(r: HighlightLink, o: HighlightLink): Int {
        if (CrashShield.isReported(AnrReporter::class.java)) {
            return 0
        }
        return try {
            r.compareTo(o)
        } catch (t: Throwable) {
            CrashShield.reportThrowable(t, AnrReporter::class.java)
            0
        }
    }

    private fun onUploadResponse(validReports: List<HighlightLink>, response: ApiResponse) {
        if (CrashShield.isReported(AnrReporter::class.java)) {
            return
        }
        try {
            try {
                if (response.error() == null) {
                    val json = response.json()
                    // A missing success key makes getBoolean throw JSONException, which is dropped
                    // below, so the report files stay in place for a later upload.
                    if (json?.getBoolean("success") == true) {
                        for (i in validReports) {
                            i.delete()
                        }
                    }
                }
            } catch (ignored: JSONException) {
            }
        } catch (t: Throwable) {
            CrashShield.reportThrowable(t, AnrReporter::class.java)
        }
    }
}
