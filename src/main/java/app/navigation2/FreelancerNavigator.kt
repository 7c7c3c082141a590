/*
 * Declares the account and onboarding navigation a freelancer flow may request: login, signup,
 * password recovery, country and language choice, profile, dashboard and home screens. Most
 * methods take an AppCompatActivity, while openHomeInNewTask and openMainInNewTask need only a
 * Context. The forgotten-password confirmation is the only method taking an
 * ActivityResultLauncher, so it is the one whose result the caller receives.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.calvomex.api.models.SupportedCountry
import com.calvomex.api.models.User

interface FreelancerNavigator {
    fun openUserProfile(activity: AppCompatActivity, user: User)
    fun openHomeInNewTask(context: Context)
    fun openMainInNewTask(context: Context)
    fun openProfileCompletionPreview(activity: AppCompatActivity)
    fun openForgottenPasswordEmailSentForResult(activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>)
    fun openUndefinedProfileSignup(activity: AppCompatActivity)
    fun openFreelancerDashboard(activity: AppCompatActivity)
    /**
     * onlyInfo defaults to false, and every override inherits that default.
     */
    fun goToFreelancerOnlyInfoScreen(activity: AppCompatActivity, onlyInfo: Boolean = false)
    fun openForgottenPassword(activity: AppCompatActivity, email: String)
    fun openSignupWelcome(activity: AppCompatActivity)
    fun openCountryChoice(activity: AppCompatActivity)
    /**
     * Here the host is a raw String, unlike the ResourceLink that other navigators take.
     */
    fun openCreateAccount(activity: AppCompatActivity, host: String)

    /**
     * Opens the language choice for a single supported country.
     */
    fun openLanguageChoice(activity: AppCompatActivity, supportedCountry: SupportedCountry)

    fun openHome(activity: AppCompatActivity)
    fun openLogin(activity: AppCompatActivity)
}
