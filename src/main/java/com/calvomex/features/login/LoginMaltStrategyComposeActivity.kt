/*
 * Shows a restriction screen for a user passed in the launching Intent and turns the view model's
 * events into navigation. handleIntent reads the User extra, hands it to the view model, then sets
 * Compose content that draws RestrictionView from the view model's restriction state and loading
 * flag. The screen's button calls back into the view model to emit a redirection action, which
 * initViews observes along with the error and profile-loaded streams. Back presses and the top-bar
 * icon clear the session, and an error emission makes the next resume clear it too.
 */
package com.calvomex.features.login

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.core.extensions.applyStatusBarColor
import app.navigation2.FreelancerNavigator
import app.navigation2.MessageNavigator
import com.calvomex.api.models.User
import common.ui.base.BaseContextActivity
import org.koin.android.ext.android.inject
import session.AppSessionManager
import unnamed.setThemedContent

class LoginMaltStrategyComposeActivity : BaseContextActivity() {
    companion object {
        private val EXTRA_USER = "EXTRA_USER"

        fun getExtraUserKey() = EXTRA_USER
        /**
         * The user goes in under the same key that handleIntent reads back with getSerializable,
         * so the two must stay paired.
         */
        fun createIntent(context: Context, user: User): Intent {
            return Intent(context, LoginMaltStrategyComposeActivity::class.java).apply {
                putExtra(getExtraUserKey(), user)
            }
        }
    }

    // Set once a URL has been opened; the session is then cleared when the screen resumes.
    private var shouldResetSession = false

    private val redirector: FreelancerNavigator by inject()
    private val urlLauncher: MessageNavigator by inject()
    private val viewModel: LoginRestrictionViewModel by inject()
    private val sessionManager: AppSessionManager by inject()

    override fun initViews() {
        // An error both shows the message and arms the flag that onResume checks, so the session
        // is cleared when this screen next comes to the foreground.
        viewModel.errorMessage.observe(this) { message ->
            shouldResetSession = true
            urlLauncher.showMessage(context, message)
        }
        // REDIRECT_FAQ shows the FAQ URL string, and ACKNOWLEDGE calls acknowledgeWaitingRoom.
        // REDIRECT_WEB and every other value call loadHomeWebview.
        viewModel.redirectionActionEvent.observe(this) { action ->
            when (action) {
                LoginRestrictionViewModel.RedirectionAction.REDIRECT_FAQ -> {
                    urlLauncher.showMessage(context, context.getString(com.calvomex.app.R.string.infos_faq_url))
                }

                LoginRestrictionViewModel.RedirectionAction.REDIRECT_WEB -> {
                    viewModel.loadHomeWebview()
                }

                LoginRestrictionViewModel.RedirectionAction.ACKNOWLEDGE -> {
                    viewModel.acknowledgeWaitingRoom()
                }

                else -> {
                    viewModel.loadHomeWebview()
                }
            }
        }
        // Every emission opens the home screen in a new task, whatever value it carries.
        viewModel.profileLoaded.observe(this) {
            redirector.openHomeInNewTask(context)
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        applyStatusBarColor(
            window = window,
            context = context,
            color = com.calvomex.app.R.color.screen_background,
            isDark = false
        )
        val extras = intent.extras
        if (extras != null) {
            // From API 33 the typed getSerializable overload is used, and older versions use the
            // untyped one with a nullable cast. In both cases a missing extra gives null, and
            // updateUser is then skipped.
            val user = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable(EXTRA_USER, User::class.java)
            } else {
                extras.getSerializable(EXTRA_USER) as User?
            }
            user?.let {
                viewModel.updateUser(user)
            }
        }
        // The content is set after the user has been handed to the view model, so the first
        // composition can already reflect it.
        setThemedContent {
            Scaffold(
                topBar =
                    {
                        TopAppBar(
                            title = {},
                            navigationIcon = {
                                IconButton(
                                    onClick = { sessionManager.clearSession() }
                                ) {
                                }
                            },
                            backgroundColor = colorResource(id = com.calvomex.app.R.color.screen_background),
                            elevation = 0.dp
                        )
                    },
                backgroundColor = colorResource(com.calvomex.app.R.color.screen_background)
            ) { innerPadding ->
                Column(Modifier.padding(innerPadding)) {
                    // The button is wired to onBtnActionClicked, which emits the redirection
                    // action handled in initViews.
                    RestrictionView(
                        restrictionState = viewModel.restrictionState.value,
                        loadingState = viewModel.loading,
                        onButtonClick = ::onBtnActionClicked
                    )
                }
            }
        }
    }

    fun onBtnActionClicked() {
        viewModel.emitRedirectionAction()
    }

    /**
     * A back press only clears the session. super is not called here.
     */
    override fun onBackPressed() {
        sessionManager.clearSession()
    }

    override fun onResume() {
        super.onResume()
        // Once set, the flag stays true, so every later resume clears the session again.
        if (shouldResetSession) {
            sessionManager.clearSession()
        }
    }

    override fun initData() {}
}
