/*
 * Each test gets a fresh AppDriver (launcher, test API and Koin graph), which is closed after the
 * test. Most tests start with signedIn, which launches, settles and submits the login form. They
 * then follow the next activity with next(), or only read its intent with nextIntent() when the
 * screen itself need not run. Assertions check both the screens and what driver.api recorded:
 * sessions, accepted terms, created clients, password resets and acknowledgements. Many checks
 * wrap a condition as true.takeIf { ... }: waitFor waits for a non-null value, so it polls until
 * the condition holds, or returns null once it times out.
 */
package start

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvomex.app.R
import com.calvomex.app.services.pushnotifications.PushNotificationActionService
import com.calvomex.app.services.pushnotifications.PushNotificationService
import com.calvomex.app.ui.home.HomeActivity
import com.calvomex.app.ui.home.TermsAndConditionsDialog
import com.calvomex.features.dashboard.community.DashboardCommunityComposeFragment
import com.calvomex.features.dashboard.DashboardBottomSheetInfoComposeFragment
import com.calvomex.features.messaging.conversations.ConversationInfoFirstClientOfferBottomSheetInfoFragment
import com.calvomex.features.mission.MissionsFragment
import com.calvomex.features.mission.newmission.MissionChooseCustomerActivity
import com.calvomex.features.mission.newmission.MissionCreateCustomerActivity
import dashboard.community.DashboardCommunityViewModel
import com.calvomex.features.login.LoginActivity
import com.calvomex.features.messaging.messages.MessagesActivity
import com.calvomex.features.login.LoginForgottenPasswordActivity
import com.calvomex.features.login.LoginForgottenPasswordEmailSentActivity
import com.calvomex.features.login.LoginHomeActivity
import com.calvomex.features.login.LoginInfoWelcomeCustomerActivity
import com.calvomex.features.login.LoginMaltStrategyComposeActivity
import com.calvomex.common.ui.components.MaterialButtonLoader
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.calvomex.app.services.pushnotifications.NotificationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.AppSessionManager
import stubs.keystore.AppTestRunner
import ui.components.ErrorBanner

/**
 * The jobs of the start (jobs.md §1, §2 A and B) driven from the launcher through the app's real
 * Application, Koin graph and screens against the API stand-in.
 */
@RunWith(AppTestRunner::class)
class StartJobsTest {
    /**
     * A var so the update tests can stop its API and put a driver on a seeded API in its place;
     * close() then ends whichever driver is held last.
     */
    private var driver = AppDriver()

    @After
    fun close() = driver.close()

    /**
     * Searches the view tree depth-first, starting from the current screen's decor view, and
     * returns the first ErrorBanner met, or null when the tree holds none.
     */
    private fun banner(view: View = driver.current.window.decorView): ErrorBanner? = when (view) {
        is ErrorBanner -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { banner(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun withoutSessionTheLauncherOpensTheWelcomeStories() {
        // settle() follows each activity the launcher starts until none comes for three seconds,
        // so current is the screen the start ends on.
        driver.launch().settle()
        assertTrue(driver.current is LoginHomeActivity)
        assertEquals("Log in", driver.view<TextView>(R.id.previousButton).text.toString())
    }

    @Test
    fun theWelcomeStoriesLeadToTheLoginForm() {
        driver.launch().settle()
        driver.tap(R.id.previousButton)
        // next() starts the activity the tap asked for and returns it, or gives null after ten
        // seconds, which fails the check.
        assertTrue(driver.next() is LoginActivity)
    }

    @Test
    fun aFreelancerSignsInAndIsSentHome() {
        driver.signedIn("freelancer")
        // The home screen is only asked for, never started; one session on the server and an
        // authenticated session manager show the sign-in went through.
        assertEquals("com.calvomex.app.ui.home.HomeActivity", driver.nextIntent()?.component?.className)
        assertEquals(1, driver.api.sessions.size)
        assertTrue(get<AppSessionManager>(AppSessionManager::class.java).isAuthenticated)
    }

    @Test
    fun newTermsAreAcceptedOnTheHomeScreen() {
        driver.signedIn("freelancer")
        val home = driver.next() as HomeActivity
        // The terms dialog is looked for among the home screen's direct fragments; waitFor gives
        // null after ten seconds, which assertNotNull catches.
        val dialog = driver.waitFor { home.supportFragmentManager.fragments.filterIsInstance<TermsAndConditionsDialog>().firstOrNull() }
        assertNotNull(dialog)
        driver.tapText(dialog!!.requireView(), "Popup terms and conditions button")
        assertNotNull(driver.waitFor { driver.api.termsAccepted.singleOrNull() })
        assertEquals(setOf("freelancer@example.com"), driver.api.termsAccepted)
        // Once the terms are accepted, the test waits until the dialog is no longer added to its
        // fragment manager.
        assertNotNull(driver.waitFor { true.takeIf { !dialog.isAdded } })
    }

    @Test
    fun theTermsDialogComesBackOnceWhenTheHomeScreenTurns() {
        driver.signedIn("freelancer")
        val home = driver.next() as HomeActivity
        // The dialog must have its view before the turn, so that the rotation happens with the
        // dialog on screen.
        assertNotNull(driver.waitFor { home.supportFragmentManager.fragments.filterIsInstance<TermsAndConditionsDialog>().firstOrNull { it.view != null } })
        // rotate() recreates the home screen through its controller's configuration change; the
        // recreated activity must bring the dialog back without adding a second one.
        val turned = driver.rotate() as HomeActivity
        driver.idle(1_000)
        val dialogs = turned.supportFragmentManager.fragments.filterIsInstance<TermsAndConditionsDialog>()
        assertEquals(1, dialogs.size)
        driver.tapText(dialogs.single().requireView(), "Popup terms and conditions button")
        assertNotNull(driver.waitFor { driver.api.termsAccepted.singleOrNull() })
        assertNotNull(driver.waitFor { true.takeIf { turned.supportFragmentManager.fragments.none { it is TermsAndConditionsDialog } } })
    }

    @Test
    fun aWebLinkOpensItsTabOrItsScreenFromTheHomeScreen() {
        driver.signedIn("freelancer")
        driver.next()
        // The web link starts the launcher again with a view intent, and the launcher must start
        // HomeActivity again, which next() picks up.
        driver.openWebLink("/missions")
        val home = driver.next() as HomeActivity
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // The bottom navigation's selected item is polled until it is the missions tab.
        assertNotNull(driver.waitFor { true.takeIf { tabs.selectedItemId == R.id.navigationMissions } })
        // A conversation's link opens it through the conversation navigator.
        driver.openWebLink("/messages/c1")
        driver.next()
        // The second link goes through the home screen started by next(), which then asks for
        // MessagesActivity; only that intent's class name is checked.
        assertEquals(MessagesActivity::class.java.name, driver.nextIntent()?.component?.className)
    }

    @Test
    fun anEmailValidationLinkValidatesTheAddressAndShowsTheSuccessSheet() {
        driver.signedIn("freelancer")
        driver.next()
        driver.openWebLink("/email-validation/t1")
        driver.next()
        // The server must record exactly the account's address as validated; the success sheet is
        // then looked for among the current screen's fragments and their children.
        assertNotNull(driver.waitFor { driver.api.validatedEmails.singleOrNull() })
        assertEquals(setOf("freelancer@example.com"), driver.api.validatedEmails)
        assertNotNull(driver.fragment(DashboardBottomSheetInfoComposeFragment::class.java))
    }

    @Test
    fun theFirstClientOfferSheetShowsOnceOnTheInboxAndTheServerKeepsItsAcknowledgement() {
        driver.signedIn("freelancer")
        val home = driver.next() as HomeActivity
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // The home's own profile load is no longer fresh (the app keeps a loaded profile for 500 ms).
        driver.idle(1_000)
        tabs.selectedItemId = R.id.navigationConversations
        // After the sheet is dismissed, the server's copy of the user's preferences must show the
        // acknowledgement.
        driver.fragment(ConversationInfoFirstClientOfferBottomSheetInfoFragment::class.java)!!.dismiss()
        // The preferences object is taken once from the server's account data and read again at
        // each round of the wait.
        val preferences = driver.api.accounts.getValue("freelancer@example.com")["user"].asJsonObject["preferences"].asJsonObject
        assertNotNull(driver.waitFor { true.takeIf { preferences["sourcingOpportunitiesOnboardingAcknowledged"].asBoolean } })
        // The app loads the user again once the server has it.
        val session = get<AppSessionManager>(AppSessionManager::class.java)
        assertNotNull(driver.waitFor { true.takeIf { session.user.preferences.sourcingOpportunitiesOnboardingAcknowledged } })
        // Back on the inbox, the sheet is not shown again.
        tabs.selectedItemId = R.id.navigationDashboard
        driver.idle()
        tabs.selectedItemId = R.id.navigationConversations
        // Here the sheet must be absent, so the wait is cut to two seconds; fragment() gives null
        // when no such sheet with a view appears in that time.
        assertEquals(null, driver.fragment(ConversationInfoFirstClientOfferBottomSheetInfoFragment::class.java, 2_000))
    }

    @Test
    fun anInvalidEmailKeepsTheNewClientFormOpenAndSendsNothing() {
        driver.signedIn("freelancer")
        val home = driver.next() as HomeActivity
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigationMissions
        // The missions tab's floating button opens the customer choice, and its new-customer row
        // then opens the form.
        driver.fragment(MissionsFragment::class.java)!!.requireView().findViewById<View>(R.id.floatingButton).performClick()
        assertTrue(driver.next() is MissionChooseCustomerActivity)
        driver.tap(R.id.layoutNewCustomer)
        val form = driver.next() as MissionCreateCustomerActivity
        driver.type(R.id.nameInput, "Acme")
        driver.type(R.id.addressInput, "Ada")
        driver.type(R.id.phoneInput, "Lovelace")
        driver.type(R.id.emailInput, "ada-at-acme")
        // The e-mail typed has no @; a second after submitting, the form must still be open.
        form.binding.loader.performClick()
        driver.idle(1_000)
        assertFalse(form.isFinishing)
        // The e-mail field is in its error state: flagged, its helper text hidden.
        val email = driver.view<TextInputLayout>(R.id.emailInputLayout)
        // The layout shows its error state, and the server holds no created client.
        assertTrue(email.isErrorEnabled)
        assertEquals(View.GONE, email.findViewById<View>(R.id.input_helper_text).visibility)
        assertTrue(driver.api.createdClients.isEmpty())
    }

    @Test
    fun aPushMessageIsShownAndItsTapCarriesItsLink() {
        driver.launch().settle()
        // The push service is built and created directly, and onMessageReceived is called with a
        // hand-built RemoteMessage.
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.example.com")
            .addData("title", "New message").addData("body", "Dana wrote to you")
            .addData(PushNotificationService.getDeeplinkKey(), "https://www.example.com/messages").build())
        // single() requires exactly one posted notification.
        val notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New message", notification.extras.getString(Notification.EXTRA_TITLE))
        // The shadow of the content PendingIntent gives savedIntent, the intent a tap would send;
        // the link must travel in it under HomeActivity's deeplink key.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("https://www.example.com/messages", tap.getStringExtra(HomeActivity.deeplinkKey))
    }

    @Test
    fun theRenewButtonOfAnAvailabilityPushConfirmsTheAvailability() {
        driver.signedIn("freelancer")
        driver.next()
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.example.com").addData("title", "Still available?")
            .addData(PushNotificationService.getTypeKey(), NotificationType.NOTIF_UPDATE_AVAILABILITY.eventName).build())
        val notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.last()
        // The availability notification's first action is taken as the renew button; its saved
        // intent is meant for the action service.
        val renew = shadowOf(notification.actions.first().actionIntent).savedIntent
        // The action service is created with that intent and given one start command, with flags 0
        // and start id 1.
        Robolectric.buildService(PushNotificationActionService::class.java, renew).create().startCommand(0, 1)
        val availability = driver.api.accounts.getValue("freelancer@example.com")["profile"].asJsonObject["availability"].asJsonObject
        // The server's profile must then show the availability as confirmed.
        assertNotNull(driver.waitFor { true.takeIf { availability["confirmedAvailability"].asBoolean } })
    }

    @Test
    fun aClientAccountIsSentToTheClientInfoScreen() {
        driver.signedIn("client")
        assertTrue(driver.next() is LoginInfoWelcomeCustomerActivity)
    }

    @Test
    fun aWaitingRoomAccountIsSentToTheRestrictionScreen() {
        driver.signedIn("waiting")
        assertTrue(driver.next() is LoginMaltStrategyComposeActivity)
    }

    @Test
    fun anAcceptedApplicantAcknowledgesTheDecisionOnTheRestrictionScreenAndGoesHome() {
        driver.signedIn("waiting")
        val restriction = driver.next() as LoginMaltStrategyComposeActivity
        // The accept button is a Compose node, so it is tapped by its label text.
        driver.tapText(restriction.window.decorView, restriction.getString(R.string.restriction_accepted_btn_title))
        // settle() follows the screens started after the tap and must end on HomeActivity; the
        // server keeps a single acknowledgement entry, made of the account's address and the
        // decision.
        assertTrue(driver.settle() is HomeActivity)
        assertEquals(listOf("waiting@example.com freelancerApplicationAccepted"), driver.api.waitingRoomAcknowledgements)
    }

    @Test
    fun theCommunitysInviteCustomerLeadsToTheNewQuoteClientChoice() {
        // signedIn returns the driver, so settle() follows straight on to the home screen.
        val home = driver.signedIn("freelancer").settle() as HomeActivity
        fun fragments(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val community = driver.waitFor { fragments(home.supportFragmentManager).filterIsInstance<DashboardCommunityComposeFragment>().firstOrNull() }!!
        // The card's link is a ClickableText, which reads raw taps (no click action to perform): its tap handler runs.
        val cards = (DashboardCommunityComposeFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(community) as Lazy<*>).value as DashboardCommunityViewModel
        // The card is picked by its link text, which must match exactly one of the cards
        // buildCards() returns.
        cards.buildCards().single { it.linkText == home.getString(R.string.dashboard_card_invite_customer_link_title) }.onLinkClick()
        assertTrue(driver.next() is MissionChooseCustomerActivity)
        // Besides opening the customer choice, the link also switches the home screen to the
        // missions tab.
        assertEquals(R.id.navigationMissions, home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        // The freelancer's previous clients are offered.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The previous clients are found by collecting the text of every TextView under the
        // current screen.
        assertNotNull(driver.waitFor { true.takeIf { "Dana Shop" in texts(driver.current.window.decorView) } })
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndKeepsTheUserOnTheForm() {
        driver.launch().settle()
        driver.signIn("freelancer@example.com", "wrong-password")
        driver.idle(1_000)
        assertTrue(driver.current is LoginActivity)
        // A wrong password leaves the user on the form, with an error set on the password field
        // and no session on the server.
        assertNotNull(driver.view<TextInputLayout>(R.id.passwordLayout).error)
        assertTrue(driver.api.sessions.isEmpty())
    }

    @Test
    fun anEmptyFieldKeepsTheLoginButtonOff() {
        driver.launch().settle()
        driver.tap(R.id.previousButton)
        driver.next()
        driver.type(R.id.emailInput, "freelancer@example.com")
        // The login button stays disabled while the password is empty and turns enabled once both
        // fields hold text.
        assertFalse(driver.view<MaterialButtonLoader>(R.id.loginButtonLoader).isEnabled)
        driver.type(R.id.passwordInput, "freelancer-pass")
        assertTrue(driver.view<MaterialButtonLoader>(R.id.loginButtonLoader).isEnabled)
    }

    @Test
    fun aForgottenPasswordSendsTheResetEmail() {
        driver.launch().settle()
        driver.tap(R.id.previousButton)
        driver.next()
        driver.type(R.id.emailInput, "freelancer@example.com")
        driver.tap(R.id.txtForgottenPassword)
        val forgotten = driver.next()
        assertTrue("$forgotten", forgotten is LoginForgottenPasswordActivity)
        // The address typed on the login form is carried into the reset screen's field.
        assertEquals("freelancer@example.com", driver.view<TextView>(R.id.emailInput).text.toString())
        driver.tap(R.id.verifyButtonLoader)
        assertTrue(driver.next() is LoginForgottenPasswordEmailSentActivity)
        // The server must record exactly one reset request, for that address.
        assertEquals(listOf("freelancer@example.com"), driver.api.passwordResets)
    }

    @Test
    fun aStoredSessionRoutesByRestrictionAtTheNextStart() {
        driver.signedIn("client")
        // After next(), the session is stored; launch() builds the launcher again against the same
        // server.
        driver.next()
        // The app starts again with the session it stored.
        driver.launch()
        // The launcher routes the client account by its restriction, with no login screen in
        // between.
        assertEquals(LoginInfoWelcomeCustomerActivity::class.java.name, driver.nextIntent()?.component?.className)
    }

    @Test
    fun eachRestrictionIsRoutedToItsScreenAtTheStart() {
        driver.signedIn("waiting")
        driver.next()
        val user = driver.api.accounts.getValue("waiting@example.com")["user"].asJsonObject
        // Each triple sets appRestriction and freelancerVertical on the server's user and names
        // the screen the launcher must ask for; NONE is paired with a null vertical.
        val routes = listOf(
            Triple("PENDING_SIGNUP", "STRATEGY", LoginInfoWelcomeCustomerActivity::class.java),
            Triple("FULL", "STRATEGY", LoginMaltStrategyComposeActivity::class.java),
            Triple("PENDING_SIGNUP_COMPLETION", "STRATEGY", LoginMaltStrategyComposeActivity::class.java),
            Triple("NONE", null, LoginMaltStrategyComposeActivity::class.java),
        )
        for ((restriction, vertical, screen) in routes) {
            // The server's user object is changed in place before each relaunch.
            user.addProperty("appRestriction", restriction)
            user.addProperty("freelancerVertical", vertical)
            driver.launch()
            // The failure message names the restriction and vertical pair that routed wrong.
            assertEquals("$restriction/$vertical", screen.name, driver.nextIntent()?.component?.className)
        }
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedSilently() {
        driver.signedIn("client")
        driver.next()
        val session = driver.api.sessions.values.single()
        // The server's session token is marked expired; at relaunch the app must still reach its
        // screen, and the server's token must have been replaced.
        session.accessToken = "expired"
        driver.launch()
        assertEquals(LoginInfoWelcomeCustomerActivity::class.java.name, driver.nextIntent()?.component?.className)
        assertFalse(session.accessToken == "expired")
    }

    @Test
    fun aRefusedRefreshSignsTheUserOut() {
        driver.signedIn("client")
        driver.next()
        // With every server session removed, the refresh is refused: the launcher asks for the
        // welcome stories and the session manager is no longer authenticated.
        driver.api.sessions.clear()
        driver.launch()
        assertEquals(LoginHomeActivity::class.java.name, driver.nextIntent()?.component?.className)
        assertFalse(get<AppSessionManager>(AppSessionManager::class.java).isAuthenticated)
    }

    @Test
    fun loggingOutEndsTheSession() {
        driver.signedIn("waiting")
        driver.next()
        // Clearing the session through the session manager must make the app ask for the welcome
        // stories.
        get<AppSessionManager>(AppSessionManager::class.java).clearSession()
        assertEquals(LoginHomeActivity::class.java.name, driver.nextIntent()?.component?.className)
        assertFalse(get<AppSessionManager>(AppSessionManager::class.java).isAuthenticated)
    }

    @Test
    fun aMandatoryUpdateBlocksTheApp() {
        // The default driver's API is stopped first, then replaced by one whose seed sets both the
        // latest and the minimum version to 99_999.
        driver.api.stop()
        driver = AppDriver(AppDriver.standIn(latest = 99_999, minimum = 99_999))
        driver.launch().settle()
        assertEquals(UPDATE_SCREEN, driver.current.javaClass.name)
        // A mandatory update hides the later button, leaving no way past the screen.
        assertEquals(View.GONE, driver.view<View>(R.id.btnLater).visibility)
    }

    @Test
    fun anOptionalUpdateCanBeSkipped() {
        driver.api.stop()
        // With minimum 0 and latest 99_999, the update is optional, so the later button can be
        // tapped.
        driver = AppDriver(AppDriver.standIn(latest = 99_999, minimum = 0))
        driver.launch().settle()
        assertEquals(UPDATE_SCREEN, driver.current.javaClass.name)
        driver.tap(R.id.btnLater)
        // Skipped once, the optional update is not offered again: the start goes on to the login.
        assertTrue(driver.settle() is LoginHomeActivity)
    }

    companion object {
        /**
         * Held as a name string and compared with the current activity's class name.
         */
        const val UPDATE_SCREEN = "com.calvomex.app.ui.appversion.AppVersionUpdateActivity"
    }
}
