/*
 * Declares the navigation a conversation screen may request: conversations, client project offers,
 * proposals, missions, the client profile, an offer dialog and finishing the flow. Methods taking
 * an ActivityResultLauncher start screens whose result comes back to the caller, and the companion
 * holds shared extra keys and a request code.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.calvomex.api.models.AbstractConversation
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.proposal.ProposalViewState

interface ConversationNavigator {
    fun openConversation(context: Context, link: ResourceLink, initialTab: String? = null)
    fun openConversationWithResult(context: Context, launcher: ActivityResultLauncher<Intent>, conversation: AbstractConversation)
    /**
     * Both flags default to false; Kotlin overrides inherit these defaults and may not restate
     * them, so callers that omit them always pass false.
     */
    fun openClientProjectOffer(context: Context, link: ResourceLink, openKeyboard: Boolean = false, fromAutomaticNotification: Boolean = false)
    fun openProposal(context: Context, launcher: ActivityResultLauncher<Intent>, proposal: ProposalViewState)
    fun finishFlow()
    fun openClientProfile(activity: AppCompatActivity)
    fun showOfferDialog(fragmentManager: FragmentManager)

    // Nav constants
    companion object {
        val conversationLinkKey = "conversationLink"
        val conversationRequestCode = 102
        // Extra key under which a screen returns the link of the resource to open next.
        val resourceLinkExtra = "resourceLink"
    }

    fun openMission(context: Context, link: ResourceLink)
}
