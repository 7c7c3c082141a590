/*
 * Opens the Flutter quick-response screens for applying or declining, and returns their outcome
 * through a caller-supplied activity result launcher. Both methods ask FlutterEngineService to
 * build an Intent for a fixed FlutterScreen. Each passes the entry data, serialized to a JSON
 * string, under the same argument key. The two screens therefore receive identical input and
 * differ only in which screen opens.
 */
package app.messaging2

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.calvomex.app.core.flutter.FlutterEngineService
import com.calvomex.api.models.shared.QuickResponseViewEntryData
import com.calvomex.app.core.flutter.FlutterScreen

class QuickResponseFlutterLauncher(
    private val flutterEngineService: FlutterEngineService
) {
    fun launchApply(
        context: AppCompatActivity,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        quickResponseViewEntryData: QuickResponseViewEntryData
    ) {
        // Any result comes back to the callback the caller registered with this launcher, not to
        // this class.
        activityResultLauncher.launch(
            flutterEngineService.buildFlutterActivity(
                context,
                FlutterScreen.MESSENGER_QUICK_RESPONSE_APPLY,
                hashMapOf(
                    "quickResponseViewEntryData" to flutterEngineService.objectToJsonString(quickResponseViewEntryData)
                )
            )
        )
    }

    /**
     * Identical to launchApply except for the decline screen constant.
     */
    fun launchDecline(
        context: AppCompatActivity,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        quickResponseViewEntryData: QuickResponseViewEntryData
    ) {
        activityResultLauncher.launch(
            flutterEngineService.buildFlutterActivity(
                context,
                FlutterScreen.MESSENGER_QUICK_RESPONSE_DECLINE,
                hashMapOf(
                    "quickResponseViewEntryData" to flutterEngineService.objectToJsonString(quickResponseViewEntryData)
                )
            )
        )
    }
}
