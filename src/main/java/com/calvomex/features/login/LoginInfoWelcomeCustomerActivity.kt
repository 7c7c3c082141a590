/*
 * Shows a two-button welcome screen for a customer. The first button opens an account URL and
 * marks the session to be cleared on the next resume. The second opens the Flutter sign-up screen,
 * and any result from it leads to openMainInNewTask on service. handleIntent sets up the toolbar
 * when asked, assigns context and hides sign-up when it is not configured.
 */
package com.calvomex.features.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import login.AnimatedIllusActivity
import com.calvomex.app.core.flutter.FileChooserProxyActivity
import com.calvomex.app.core.flutter.FlutterScreen
import app.ui.binding.TwoButtonBinding
import app.core.extensions.hide
import app.core.extensions.onClick
import app.core.extensions.openUrl
import app.core.extensions.setStatusBarStyle
import app.core.extensions.setupActionBar
import com.calvomex.app.core.flutter.FlutterEngineService
import org.koin.android.ext.android.inject
import com.calvomex.app.R
import session.AppSessionManager

class LoginInfoWelcomeCustomerActivity : AnimatedIllusActivity<TwoButtonBinding>() {
    private val userSession by inject<AppSessionManager>()
    private val flutterEngineService by inject<FlutterEngineService>()

    /**
     * Only the first button sets this and nothing resets it, so every later onResume clears the
     * session.
     */
    private var shouldRefreshOnResume = false

    companion object {
        private const val EXTRA_SHOW_BACK_BUTTON = "SHOW_BACK_BUTTON"

        /**
         * extraKey returns the same constant handleIntent reads, so the flag lands under the key
         * checked there.
         */
        fun createIntent(context: Context, showBackButton: Boolean): Intent {
            return Intent(context, LoginInfoWelcomeCustomerActivity::class.java).apply {
                putExtra(extraKey, showBackButton)
            }
        }

        private val extraKey: String
            get() {
                return EXTRA_SHOW_BACK_BUTTON
            }
    }

    override fun initViewModel() {
        binding = TwoButtonBinding.inflate(layoutInflater)
    }

    /**
     * The launcher is registered while the activity is constructed, because result launchers must
     * exist before it starts; the callback ignores the result code, so cancelling sign-up still
     * calls openMainInNewTask.
     */
    private val resultLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
    ) {
        service.openMainInNewTask(context)
    }

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun initListeners() {
        binding.firstButton.onClick {
            shouldRefreshOnResume = true
            openUrl(getString(R.string.login_client_account_url))
        }
        binding.secondButton.onClick {
            // The file-chooser callback is set before launch so the Flutter screen can start
            // FileChooserProxyActivity.
            flutterEngineService.setOnFileChooserOpen { startActivity(FileChooserProxyActivity.callingIntent(context)) }
            val intent =
                flutterEngineService.buildFlutterActivity(context, FlutterScreen.SIGNUP, emptyMap())
            resultLauncher.launch(intent)
        }
    }

    override fun onBackPressed() {
        finish()
        // Called after finish so the closing screen uses the reverse slide.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshOnResume) {
            userSession.clearSession()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        setStatusBarStyle(window, true)
        // Missing extras and a false flag both leave the action bar unset.
        if (intent.extras?.getBoolean(EXTRA_SHOW_BACK_BUTTON) == true) {
            setupActionBar(
                binding.toolbar,
                R.color.toolbar_background,
                R.color.toolbar_content,
                true,
                false,
            )
        }
        // The launcher callback and second button use context, so this must run before they fire.
        context = this
        // Freelancer sign-up is hidden when it is not configured
        if (userSession.apiConfiguration.features.freelancerSignup == null) {
            binding.secondButton.hide()
        }
    }
}
