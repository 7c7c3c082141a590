/*
 * Starts profile screens with plain startActivity calls and no flags, keeping no state. Each call
 * pushes one activity onto the caller's back stack, and none of them returns a result.
 */
package app.navigation

import android.content.Context
import app.navigation2.ExperienceNavigator
import com.calvomex.api.models.ProfileExperience
import com.calvomex.app.core.data.models.InvitationSummaryViewState
import com.calvomex.app.ui.settings.SettingsAdminComposeActivity
import com.calvomex.features.profile.deletion.FreelancerProfileDeletionActivity
import com.calvomex.features.profile.edition.experiences.FreelancerProfileEditExperienceActivity
import com.calvomex.features.profile.invitations.tutorial.InvitationsTutorialActivity

class ProfileNavigatorImpl : ExperienceNavigator {

    override fun openInvitationSummary(context: Context, invitationSummaryViewState: InvitationSummaryViewState) {
        context.startActivity(InvitationsTutorialActivity.createIntent(context, invitationSummaryViewState))
    }

    override fun openExperienceList(context: Context) {
        // openExperienceList starts FreelancerProfileDeletionActivity.
        context.startActivity(FreelancerProfileDeletionActivity.createIntent(context))
    }

    override fun goToEditExperienceScreen(context: Context, experience: ProfileExperience?) {
        // A null experience is forwarded as is to the edit screen's intent.
        context.startActivity(FreelancerProfileEditExperienceActivity.createIntent(context, experience))
    }

    override fun closeExperienceScreen(context: Context) {
        // Closing starts SettingsAdminComposeActivity as a new screen instead of finishing the
        // current one.
        context.startActivity(SettingsAdminComposeActivity.createIntent(context))
    }
}
