package app.navigation2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.calvomex.api.models.SupportedCountry
import com.calvomex.api.models.User

interface FreelancerNavigator {
    fun openUserProfile(activity: AppCompatActivity, user: User)
    fun openFreelancerOnboarding(context: Context)
    fun closeFreelancerOnboarding(context: Context)
    fun openFreelancerSignup(activity: AppCompatActivity)
    /**
     * The outcome of the opened screen arrives through launcher, not as a return value.
     */
    fun openFreelancerForResult(activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>)
    fun openFreelancerPricing(activity: AppCompatActivity)
    fun openFreelancerDashboard(activity: AppCompatActivity)
    /**
     * onlyInfo defaults to false unless the caller passes true.
     */
    fun goToFreelancerOnlyInfoScreen(activity: AppCompatActivity, onlyInfo: Boolean = false)
    fun openFreelancerWebView(activity: AppCompatActivity, format: String)
    fun openFreelancerTerms(activity: AppCompatActivity)
    fun openFreelancerHelp(activity: AppCompatActivity)
    /**
     * Here the link is a raw String, unlike the ResourceLink that other navigators take.
     */
    fun openFreelancerLink(activity: AppCompatActivity, link: String)

    /**
     * Opens details for a single supported country.
     */
    fun openCountryDetails(activity: AppCompatActivity, supportedCountry: SupportedCountry)

    fun openHome(activity: AppCompatActivity)
    fun openLogin(activity: AppCompatActivity)
}
