/*
 * Shows a scrollable admin screen that lists session diagnostics (notification status, device id,
 * user email, default host) and offers buttons that copy credentials, switch the theme, open
 * Flutter and native screens with fixed sample data, override the access token and fire several
 * API calls at once. Injected services supply the session, the API access and the building of
 * Flutter activities. onCreate starts the asynchronous push token request and then builds the UI,
 * whose click handlers call the private helpers. Those handlers share the push token, which is
 * filled only when the request succeeds, and the context field, which onCreate must set before any
 * handler runs.
 */
package com.calvomex.app.ui.settings

import unnamed.NotificationHelper
import unnamed.setThemedContent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import ui.checkbox.CheckBoxLayout
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.R
import com.calvomex.app.core.data.models.extensions.common.linkConversations
import com.calvomex.app.core.flutter.FileChooserProxyActivity
import com.calvomex.app.core.flutter.FlutterScreen
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.login.LoginMaltStrategyComposeActivity
import com.calvomex.features.profile.edition.account.ChangeChoiceCountryActivity
import com.calvomex.features.profile.edition.indexation.FreelancerProfileSearchEnginesIndexationActivity
import com.calvomex.features.profile.invitations.badge.InvitationsBadgeActivity
import com.calvomex.features.profile.invitations.reward.InvitationsRewardActivity
import com.calvomex.features.profile.signup.completion.SignupCreateProfileCompletionActivity
import ui.components.CheckBoxItem
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.ui.EditTextJoy
import app.core.extensions.applyStatusBarColor
import app.core.extensions.copyToClipboard
import app.core.extensions.isDarkMode
import com.calvomex.app.core.flutter.FlutterEngineService
import features.invitations.InvitationRewardViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.messaging.ConversationRepository
import app.navigation2.MessageNavigator
import org.koin.android.ext.android.inject
import app.profile.api.ProfileApi
import scaffold.ScaffoldTitleScrollable
import session.AppSessionManager
import settings.ItemSetting as SettingItem
import timber.log.Timber

/**
 * Each service field uses Koin's inject, which is lazy, so a service is resolved only when the UI
 * or a handler first reads it.
 */
class SettingsAdminComposeActivity : AppCompatActivity() {
    private val sessionService by inject<AppSessionManager>()
    private val linkService by inject<ConversationRepository>()
    private val flutterRouter by inject<ProfileApi>()
    private val flutterEngineService by inject<FlutterEngineService>()
    private val webviewService by inject<MessageNavigator>()
    /**
     * Stays null until the Firebase token request succeeds and stays null if it fails, so the push
     * token button does nothing in that case.
     */
    private var pushDeviceToken: String? = null

    companion object {
        /**
         * The intent carries no extras, because the screen reads everything it shows from the
         * injected services.
         */
        fun createIntent(context: Context): Intent = Intent(context, SettingsAdminComposeActivity::class.java)
    }

    /**
     * Set to the activity itself in onCreate; because it is lateinit, any read before that
     * assignment throws.
     */
    lateinit var context: Context

    /**
     * Compose-observable text buffer written by appendLog; assigning its value triggers
     * recomposition of any composable that reads it.
     */
    private var logOutput = mutableStateOf("")

    private fun onPushTokenFetched(task: Task<String>) {
        if (task.isSuccessful) {
            // The cast relies on a successful task carrying a non-null String token.
            val token = task.result as String
            pushDeviceToken = token
        }
    }

    private fun copyRefreshToken() {
        // When no refresh token is stored, the let block is skipped, so nothing is copied and no
        // toast appears.
        sessionService.apiConfiguration.credentials.refreshToken?.let { token ->
            this.copyToClipboard(token)
            Toast.makeText(this, "Refresh token copied to clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    private fun copyAccessToken() {
        // Same pattern as the refresh token: a null access token means no copy and no toast.
        sessionService.apiConfiguration.credentials.accessToken?.let { token ->
            this.copyToClipboard(token)
            Toast.makeText(this, "Access token copied to clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    private fun copyPushToken() {
        // Besides copying, it replaces the log buffer with the token (clear = true) and writes it
        // to the debug log.
        pushDeviceToken?.let { token ->
            context.copyToClipboard(token)
            Toast.makeText(context, "Push device token copied to clipboard", Toast.LENGTH_SHORT).show()
            appendLog(token, true)
            Timber.d("Push device token: $token")
        }
    }

    private fun openInvitationsBadgeScreen() {
        // Gives the badge screen a fixed state of 500 reward, 2 invited freelancers and 200
        // credits used, so the layout can be checked without real invitation data; the last two
        // fields are passed as null.
        startActivity(
            InvitationsBadgeActivity.createIntent(
                context,
                InvitationRewardViewState(
                    isUserBroadcaster = true,
                    hasRewardBeenReceived = true,
                    rewardCount = 500,
                    invitedFreelancerCount = 2,
                    invitedFreelancersName = "John et Paul",
                    rewardCreditsUsedCount = 200,
                    null,
                    null,
                ),
            )
        )
    }

    private fun openInvitationsRewardScreen() {
        // Uses the same fixed sample state as the badge screen but opens the reward screen
        // instead.
        startActivity(
            InvitationsRewardActivity.createIntent(
                context,
                InvitationRewardViewState(
                    isUserBroadcaster = true,
                    hasRewardBeenReceived = true,
                    rewardCount = 500,
                    invitedFreelancerCount = 2,
                    invitedFreelancersName = "John et Paul",
                    rewardCreditsUsedCount = 200,
                    null,
                    null,
                ),
            )
        )
    }

    // Requests a url that does not exist so that the call fails
    private fun simulateSentryErrors() {
        // runBlocking lets the suspending getStatistics call start from a plain click handler,
        // which then waits until the call finishes or throws.
        runBlocking {
            // ResourceLink is built with an empty array as its third argument and a path chosen
            // only for this test.
            val link = ResourceLink("fake", "/url-not-found-for-test", arrayOf())
            flutterRouter.getStatistics(link)
        }
    }

    private fun toggleThemeMode() {
        // The branch follows the mode currently in effect: light mode switches to forced night,
        // and anything else switches to forced day. setDefaultNightMode applies to the whole app,
        // not only this screen.
        if (!this.isDarkMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * With clear = true the buffer is replaced; with false the text goes on a new line, so a
     * buffer of "a" followed by appendLog("b", false) becomes "a\nb".
     */
    private fun appendLog(s: String, clear: Boolean) {
        if (clear) {
            logOutput.value = s
        } else {
            logOutput.value = logOutput.value + "\n" + s
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setThemedContent and any click handler, because they read
        // context.
        context = this

        // 1. get firebase messaging token
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                onPushTokenFetched(task)
            }

        // Colours the status bar with a colour resource that can differ between day and night
        // mode.
        this.applyStatusBarColor(window, context, R.color.white_nightable, false)

        // The token request above completes asynchronously, so this UI can be composed, and its
        // buttons pressed, before pushDeviceToken is set.
        setThemedContent {
            ScaffoldTitleScrollable(
                context.getString(R.string.profile_freelancer_admin_settings),
                { onBackPressedDispatcher.onBackPressed() },
            ) {
                // The 16dp horizontal padding applies to every row and item below.
                Column(
                    modifier =
                        Modifier.padding(
                            horizontal = 16.dp,
                        ),
                ) {
                    // These values are read while the screen is composed and are not observable
                    // state, so later changes show only after a recomposition.
                    Text(
                        text = "Push Notifications activated : ${NotificationHelper.canNotify(context, getString(R.string.notification_channel))}",
                        style = TextStyles.getModerat14(),
                    )
                    Text(
                        text = "Device ID : ${sessionService.apiConfiguration.deviceId}",
                        style = TextStyles.getModerat14(),
                    )
                    Text(
                        text = "User email : ${sessionService.user.email}",
                        style = TextStyles.getModerat14(),
                    )
                    Text(
                        text = "Default host : ${sessionService.profile.defaultHost}",
                        style = TextStyles.getModerat14(),
                    )

                    // Rebuilt on each recomposition with one item per FlutterScreen entry, in enum
                    // order, each paired with its value string.
                    val screenSelectorItems = ArrayList<CheckBoxItem<FlutterScreen>>()
                    FlutterScreen.values().forEach {
                        screenSelectorItems.add(CheckBoxItem(it, it.value, ""))
                    }

                    // The trailing lambda is the action run by this item's button.
                    SettingItem(
                        title = "Open workflow recovery",
                        titleButton = "Open",
                    ) {
                        // Opens the workflow recovery Flutter screen with a fixed test email as
                        // its only argument.
                        val intent = flutterEngineService.buildFlutterActivity(
                                this@SettingsAdminComposeActivity,
                                FlutterScreen.SIGNUP_WORKFLOW_RECOVERY,
                                mapOf(
                                    "email" to "tester+999@mail.example"
                                )
                            )
                        startActivity(intent)
                    }

                    // Starts on the first enum entry, so FlutterScreen needs at least one value or
                    // indexing throws. remember keeps the choice across recompositions even though
                    // the item list is rebuilt.
                    val selectedScreen = remember { mutableStateOf(screenSelectorItems[0]) }
                    SettingItem(
                        title = "Open specific Flutter screen",
                        titleButton = "Open",
                    ) {
                        // The dialog reads selectedScreen only when OK is pressed, so the last
                        // checkbox clicked decides which screen opens. The checked flag passed to
                        // onItemChanged is ignored, so each click selects that item and the list
                        // acts as a single choice.
                        val dialog = ComposeDialog(
                            title = "Selection",
                            description = "Please select the Flutter screen you want to jump to",
                            titleCancel = "Cancel",
                            titleOk = "Confirm",
                            onOk = {
                                flutterEngineService.setOnFileChooserOpen {
                                    // Registered before the Flutter activity starts, so a file
                                    // chooser request from that screen opens the proxy activity
                                    // with this context.
                                    startActivity(FileChooserProxyActivity.callingIntent(context))
                                }

                                startActivity(
                                    flutterEngineService.buildFlutterActivity(
                                        this@SettingsAdminComposeActivity,
                                        selectedScreen.value.data,
                                        mapOf()
                                    )
                                )
                            },
                            customContent = {
                                CheckBoxLayout(
                                items = screenSelectorItems,
                                selectedItems = listOf(selectedScreen.value),
                                onItemChanged = remember(selectedScreen) {
                                    { item: CheckBoxItem<FlutterScreen>, _: Boolean ->
                                        selectedScreen.value = item
                                    }
                                },
                            )
                            }
                        )

                        // Shown through the activity's fragment manager under the dialog's own
                        // tag.
                        dialog.show(this@SettingsAdminComposeActivity.supportFragmentManager,
                            dialog.tag
                        )
                    }

                    // Separates the Flutter launchers above from the token and screen shortcuts
                    // below.
                    Divider(
                        modifier =
                            Modifier
                                .padding(vertical = dimensionResource(id = R.dimen.default_padding))
                                .height(1.dp),
                    )

                    SettingItem(
                        title = "Push token device",
                        titleButton = "Show",
                    ) {
                        // Does nothing until the push token request has succeeded.
                        copyPushToken()
                    }
                    SettingItem(
                        title = "Access token",
                        titleButton = "Copy in clipboard",
                    ) {
                        copyAccessToken()
                    }
                    SettingItem(
                        title = "Refresh token",
                        titleButton = "Copy in clipboard",
                    ) {
                        copyRefreshToken()
                    }
                    SettingItem(
                        title = "Change theme mode",
                        titleButton = "Change",
                    ) {
                        // Because the mode change applies to the whole app, this screen is
                        // recreated and its remembered Compose state is reset.
                        toggleThemeMode()
                    }
                    SettingItem(
                        title = "Simulate sentry errors (long press)",
                        titleButton = "Simulate",
                    ) {
                        simulateSentryErrors()
                    }
                    SettingItem(
                        title = "Profile signup completion",
                        titleButton = "Show",
                    ) {
                        // Opens the profile completion screen directly, without going through
                        // signup.
                        startActivity(SignupCreateProfileCompletionActivity.createIntent(context))
                    }
                    SettingItem(
                        title = "Simulate invitation reward",
                        titleButton = "Show",
                    ) {
                        openInvitationsRewardScreen()
                    }
                    SettingItem(
                        title = "Simulate badge reward",
                        titleButton = "Show",
                    ) {
                        openInvitationsBadgeScreen()
                    }
                    SettingItem(
                        title = "Change country/language",
                        titleButton = "Go",
                    ) {
                        // This screen builds its intent through its Navigator object rather than a
                        // companion function.
                        val intent = ChangeChoiceCountryActivity.Navigator.createIntent(context)
                        startActivity(intent)
                    }
                    SettingItem(
                        title = "Search engines indexation edition",
                        titleButton = "Show",
                    ) {
                        startActivity(
                            FreelancerProfileSearchEnginesIndexationActivity
                                .createIntent(context)
                        )
                    }

                    // ** Override access token **
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Remembered only inside this row, so typed text survives recomposition
                        // but not recreation of the activity, for example after the theme toggle.
                        val accessToken = remember { mutableStateOf("") }
                        EditTextJoy(
                            value = accessToken.value,
                            onValueChange = { accessToken.value = it },
                            modifier = Modifier
                                .padding(
                                    top = dimensionResource(id = R.dimen.default_padding),
                                    end = dimensionResource(id = R.dimen.default_padding)
                                )
                                .fillMaxWidth()
                                .weight(1f),
                            placeholder = "Access token",
                        )

                        // Apply hands the typed text to the session manager in place of the
                        // current access token.
                        DialogButton(
                            text = "Apply",
                            style = JoyButtonStyle.primarySmallStyle(),
                            onClick = {
                                if (accessToken.value.length > 0) {
                                    // An empty field is ignored, so pressing Apply on blank input
                                    // keeps the current token.
                                    sessionService.setAccessToken(accessToken.value)
                                }
                            }
                        )
                    }

                    SettingItem(
                        title = "Multi calls",
                        titleButton = "Call",
                    ) {
                        // 1 until 5 covers i = 1..4, so four profile requests start, then four
                        // conversation page requests below; none of them is awaited and their
                        // results are discarded.
                        for (i in 1 until 5) {
                            // Each iteration creates its own scope on the IO dispatcher, so the
                            // requests run concurrently and are not tied to the activity's
                            // lifecycle.
                            val coroutineScope = CoroutineScope(Dispatchers.IO)
                            coroutineScope.launch(Dispatchers.IO) {
                                flutterRouter.getProfile()
                            }
                        }

                        for (i in 1 until 5) {
                            val coroutineScope = CoroutineScope(Dispatchers.IO)
                            coroutineScope.launch(Dispatchers.IO) {
                                // Every call asks for the same page, taken from the session
                                // resource's conversation link.
                                linkService.getPageConversations(sessionService.resource.linkConversations)
                            }
                        }
                    }

                    SettingItem(
                        title = "Webview in app",
                        titleButton = "Open",
                    ) {
                        // Routes a fixed web address through the message navigator, using the
                        // activity as the context.
                        webviewService.showMessage(context = context, "https://www.site.example")
                    }

                    SettingItem(
                        title = "Display Malt Strategy screen",
                        titleButton = "Show",
                    ) {
                        // Passes the current session user to the login strategy screen, which is
                        // opened from here for display only.
                        startActivity(LoginMaltStrategyComposeActivity.createIntent(this@SettingsAdminComposeActivity, sessionService.user))
                    }
                }
            }
        }
    }
}
