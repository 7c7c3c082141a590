/*
 * Handles report navigation from a conversation: an info bottom sheet, the report screen launched
 * for a result, and mission details for a link.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import app.navigation2.ConversationScreenNavigator
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ResourceLink
import com.calvomex.features.messaging.messages.ReportBottomSheetInfoComposeFragment
import com.calvomex.features.messaging.messages.ReportCustomerActivity
import com.calvomex.features.mission.details.MissionDetailActivity

class ReportNavigatorImpl : ConversationScreenNavigator {
    override fun showConversationSheet(supportFragmentManager: FragmentManager) {
        // A new sheet is created per call and added with the fresh fragment's null tag.
        ReportBottomSheetInfoComposeFragment().let {
            it.show(supportFragmentManager, it.tag)
        }
    }

    override fun openConversationScreen(
        context: Context,
        conversation: Conversation,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        // Goes through the caller's launcher, so the report screen's result returns to the
        // caller's registered callback.
        activityResultLauncher.launch(
            ReportCustomerActivity.createIntent(context, conversation)
        )
    }

    override fun openConversationLink(context: Context, missionOrProposalLink: ResourceLink) {
        // Mission and proposal links both open MissionDetailActivity.
        context.startActivity(
            MissionDetailActivity.createIntent(
                context,
                missionOrProposalLink
            )
        )
    }
}
