package common.ui.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding
import dialog.MessageDialog
import com.calvomex.app.R.string as AppStrings
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.AppSessionManager
import timber.log.Timber

/**
 *   Application local class for activities (using ViewBinding) extends from [AppCompatActivity]
 *   any activity we want to create will extend from [BaseBindingActivity2]
 *  */

abstract class BaseBindingActivity2<T : Any> : AppCompatActivity() {

    lateinit var context: Context
    lateinit var binding: T

    private val session: AppSessionManager by inject()

    // ViewModel for tracking
    private val viewModel: TrackingViewModel by viewModel()

    abstract fun handleIntent(savedInstanceState: Bundle?, intent: Intent)
    abstract fun inflateBinding()
    abstract fun setupViews()
    abstract fun setupObservers()
    abstract fun setupListeners()

    /**
     * Configure basic binding view and handle data received from caller
     *
     * onCreate() method of base activity class is responsible for first setup of the UI
     **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding()
        // inflateBinding must assign binding to a ViewBinding before this line. Otherwise reading
        // it throws, and a T that is not a ViewBinding fails the cast.
        setContentView((binding as ViewBinding).root)
        val intent = intent
        // Runs after the content view is set, so handleIntent can already reach views through
        // binding.
        handleIntent(savedInstanceState, intent)
        // Views are configured before observers and listeners are attached, so both can rely on
        // configured views.
        setUp()
        // Track page view
        viewModel.trackPageView(this::class.simpleName.orEmpty())
    }

    fun setUp() {
        setupViews()
        setupObservers()
        setupListeners()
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
            // True when either storage permission returns no rationale. Android also returns no
            // rationale for a permission that was never requested.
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

    /**
     * Makes [toolbar] the action bar (its layout shows the title), with the up button going back when
     * [hasUpButton].
     */
    fun setupToolbar(toolbar: Toolbar, hasUpButton: Boolean) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(hasUpButton)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, not only the first. User data is cleared, but this activity is
        // not finished here.
        if (!session.isTokenValid) {
            Timber.i("Application move to foreground but has lost its context - restart from main activity ")
            session.clearUserData()
        }
    }
}
