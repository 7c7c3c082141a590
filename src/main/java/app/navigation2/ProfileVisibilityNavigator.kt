/*
 * Declares navigation around profile visibility: the settings activity, a Flutter screen started
 * through a result launcher, the history, and bottom sheets for info, help, confirmation and
 * alerts. The help, confirm and generic show methods take the sheet from the caller, while info
 * and alerts get only the fragment manager.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvomex.api.models.ProfileVisibilityAlert
import com.calvomex.app.core.flutter.FlutterScreen

interface ProfileVisibilityNavigator {
    fun openVisibilitySettings(activity: AppCompatActivity)
    fun openVisibilityFlutterScreen(context: Context, launcher: ActivityResultLauncher<Intent>, target: FlutterScreen)
    fun openVisibilityHistory()

    fun showVisibilitySheet(fragmentManager: FragmentManager, sheet: BottomSheetDialogFragment)
    fun showVisibilityInfo(fragmentManager: FragmentManager)
    fun showVisibilityHelp(fragmentManager: FragmentManager, sheet: BottomSheetDialogFragment)
    fun showVisibilityConfirm(fragmentManager: FragmentManager, sheet: BottomSheetDialogFragment)
    fun showVisibilityAlerts(fragmentManager: FragmentManager, causes: List<ProfileVisibilityAlert.Cause>)

    /**
     * Takes no arguments, so closing a sheet does not depend on the caller passing it back.
     */
    fun dismissVisibilitySheet()
    fun setVisibilityLocked(locked: Boolean)
}
