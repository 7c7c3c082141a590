/*
 * Maps each sign-in and signup navigation request onto an Android screen launch: each method
 * builds the target activity's intent from its factory and starts it. Every method that takes an
 * AppCompatActivity then replaces the default animation with a fade-in and slow fade-out. The
 * class keeps no state, so calls are independent and may come in any order. The two methods taking
 * a plain Context clear the task and skip the fade. openProfileCompletionPreview also clears the
 * task but keeps the fade.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.navigation2.FreelancerNavigator
import com.calvomex.api.models.SupportedCountry
import com.calvomex.api.models.User
import com.calvomex.app.R
import com.calvomex.app.ui.home.HomeActivity
import com.calvomex.app.ui.home.MainActivity
import com.calvomex.features.login.LoginActivity
import com.calvomex.features.login.LoginForgottenPasswordActivity
import com.calvomex.features.login.LoginForgottenPasswordEmailSentActivity
import com.calvomex.features.login.LoginInfoWelcomeCustomerActivity
import com.calvomex.features.login.LoginMaltStrategyComposeActivity
import com.calvomex.features.profile.signup.SignupCreateAccountActivity
import com.calvomex.features.profile.signup.SignupCreateAccountUndefinedProfileActivity
import com.calvomex.features.profile.signup.SignupCreateAccountWelcomeActivity
import com.calvomex.features.profile.signup.account.SignupChoiceCountryActivity
import com.calvomex.features.profile.signup.account.SignupChoiceLanguageActivity
import com.calvomex.features.profile.signup.completion.SignupCreateProfileCompletionPreviewActivity

class AuthNavigatorImpl : FreelancerNavigator {

    override fun goToFreelancerOnlyInfoScreen(context: AppCompatActivity, mainUserIsCustomer: Boolean) {
        // mainUserIsCustomer is passed straight into the intent factory; this class never reads
        // it.
        context.startActivity(LoginInfoWelcomeCustomerActivity.createIntent(context, mainUserIsCustomer))
        // overridePendingTransition applies to the launch just made, so it must stay after
        // startActivity; moved before it, the system's default animation would play.
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    override fun openUserProfile(context: AppCompatActivity, user: User) {
        context.startActivity(LoginMaltStrategyComposeActivity.createIntent(context, user))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    override fun openProfileCompletionPreview(context: AppCompatActivity) {
        context.startActivity(
            SignupCreateProfileCompletionPreviewActivity.newIntent(context).apply {
                // NEW_TASK with CLEAR_TASK removes every activity in the target task before
                // starting, so the preview becomes the root and Back cannot return to the screens
                // opened before it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    override fun openForgottenPasswordEmailSentForResult(
        context: AppCompatActivity,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        // Launched through the caller's registered launcher, so the email-sent screen's result
        // reaches the caller's callback; the Activity Result API requires the launcher to be
        // registered before the caller is started.
        activityResultLauncher.launch(LoginForgottenPasswordEmailSentActivity.createIntent(context))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    override fun openLanguageChoice(context: AppCompatActivity, country: SupportedCountry) {
        context.startActivity(SignupChoiceLanguageActivity.createIntent(context, country))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    override fun openCountryChoice(context: AppCompatActivity) {
        context.startActivity(SignupChoiceCountryActivity.createIntent(context))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    override fun openSignupWelcome(context: AppCompatActivity) {
        context.startActivity(SignupCreateAccountWelcomeActivity.createIntent(context))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    override fun openCreateAccount(context: AppCompatActivity, host: String) {
        context.startActivity(SignupCreateAccountActivity.newIntent(context, host))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    override fun openUndefinedProfileSignup(context: AppCompatActivity) {
        context.startActivity(SignupCreateAccountUndefinedProfileActivity.createIntent(context))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    override fun openFreelancerDashboard(context: AppCompatActivity) {
        // Starts LoginActivity, the same intent openLogin builds.
        context.startActivity(LoginActivity.newIntent(context))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    /**
     * A plain Context has no overridePendingTransition, so no fade is applied here; Android
     * requires FLAG_ACTIVITY_NEW_TASK when starting from a non-activity context, which the flags
     * below supply.
     */
    override fun openHomeInNewTask(context: Context) {
        context.startActivity(
            HomeActivity.createIntent(context).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
    }

    override fun openMainInNewTask(context: Context) {
        context.startActivity(
            Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
    }

    override fun openForgottenPassword(context: AppCompatActivity, email: String) {
        context.startActivity(LoginForgottenPasswordActivity.createIntent(context, email))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    override fun openHome(context: AppCompatActivity) {
        // Unlike openHomeInNewTask, no flags are set, so HomeActivity is pushed on top of the
        // current back stack.
        context.startActivity(HomeActivity.createIntent(context))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }

    override fun openLogin(context: AppCompatActivity) {
        context.startActivity(LoginActivity.newIntent(context))
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_slow)
    }
}
