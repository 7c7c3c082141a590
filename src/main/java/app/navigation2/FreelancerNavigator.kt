package app.navigation2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.b_2
import com.calvomex.api.models.SupportedCountry
import com.calvomex.api.models.User

interface FreelancerNavigator {
    fun openUserProfile(activity: b_2, user: User)
    fun openFreelancerOnboarding(context: Context)
    fun closeFreelancerOnboarding(context: Context)
    fun openFreelancerSignup(activity: b_2)
    /**
     * The outcome of the opened screen arrives through launcher, not as a return value.
     */
    fun openFreelancerForResult(activity: b_2, launcher: ActivityResultLauncher<Intent>)
    fun openFreelancerPricing(activity: b_2)
    fun openFreelancerDashboard(activity: b_2)
    /**
     * onlyInfo defaults to false unless the caller passes true.
     */
    fun goToFreelancerOnlyInfoScreen(activity: b_2, onlyInfo: Boolean = false)
    fun openFreelancerWebView(activity: b_2, format: String)
    fun openFreelancerTerms(activity: b_2)
    fun openFreelancerHelp(activity: b_2)
    /**
     * Here the link is a raw String, unlike the ResourceLink that other navigators take.
     */
    fun openFreelancerLink(activity: b_2, link: String)

    /**
     * Opens details for a single supported country.
     */
    fun openCountryDetails(activity: b_2, supportedCountry: SupportedCountry)
}
