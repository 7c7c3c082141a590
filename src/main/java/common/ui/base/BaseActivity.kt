package common.ui.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import dialog.MessageDialog
import com.calvomex.app.R.string as AppStrings
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.AppSessionManager
import timber.log.Timber

/**
 *   Application local class for activities extends from [AppCompatActivity]
 *   any activity we want to create will extend from [BaseActivity]
 *  */

abstract class BaseActivity : AppCompatActivity() {

    lateinit var context: Context


    private val session: AppSessionManager by inject()

    // ViewModel for tracking
    private val viewModel: TrackingViewModel by viewModel()

    abstract fun handleIntent(savedInstanceState: Bundle?, intent: Intent)
    abstract fun setupViews()
    abstract fun setupObservers()

    /**
     * Configure the activity and handle data received from caller
     *
     * onCreate() method of base activity class is responsible for first setup of the UI
     **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before handleIntent so subclasses can use context from that point on.
        context = this
        val intent = intent
        handleIntent(savedInstanceState, intent)
        // setupViews runs before setupObservers, so observers can update views that are already
        // configured.
        initialize()
        // Track page view
        viewModel.trackPageView(this::class.simpleName.orEmpty())
    }

    fun initialize() {
        setupViews()
        setupObservers()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denied entry starts the check, whatever the requestCode or the permissions
        // requested.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            // permission was denied - check if it was denied permanently
            val denied = (
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    )
            // True when either storage permission returns no rationale, which also happens for a
            // permission that was never requested.
            if (denied) {
                MessageDialog
                    .Builder(this)
                    .title(AppStrings.permissionDeniedTitle)
                    .message(AppStrings.permissionDeniedMessage)
                    .positiveButton(AppStrings.permissionDeniedPositive)
                    .negativeButton(AppStrings.permissionDeniedNegative)
                    .build()
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume. User data is cleared, but this activity keeps running.
        if (!session.isTokenValid) {
            Timber.i("Application move to foreground but has lost its context - restart from main activity ")
            session.clearUserData()
        }
    }
}
