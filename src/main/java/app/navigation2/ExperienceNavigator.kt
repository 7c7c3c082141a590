/*
 * Declares navigation for profile experiences: listing, editing, closing the screen and opening an
 * invitation summary. Editing defaults to a null experience.
 */
package app.navigation2

import android.content.Context
import com.calvomex.api.models.ProfileExperience
import com.calvomex.app.core.data.models.InvitationSummaryViewState

interface ExperienceNavigator {
    fun openExperienceList(context: Context)
    fun goToEditExperienceScreen(context: Context, experience: ProfileExperience? = null)
    fun closeExperienceScreen(context: Context)
    fun openInvitationSummary(context: Context, summary: InvitationSummaryViewState)
}
