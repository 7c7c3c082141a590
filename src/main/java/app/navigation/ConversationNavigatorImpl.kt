/*
 * Routes conversation navigation to the messages, client-offer and mission screens. The screen is
 * chosen from the type of the proposal or conversation passed in. Launches that must report back
 * go through the caller's ActivityResultLauncher; the rest use startActivity. The class also holds
 * one HomeActivity reference: openClientProfile stores it and finishFlow later uses it, so
 * openClientProfile must run first for finishFlow to have any effect.
 */
package app.navigation

import android.content.Context
import com.calvomex.features.mission.details.MissionDetailActivity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.navigation2.ConversationNavigator
import com.calvomex.api.models.AbstractConversation
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.conversations.isProjectOffer
import com.calvomex.app.core.data.models.extensions.conversations.getLinkClientOfferSelf
import com.calvomex.app.core.data.models.extensions.conversations.getLinkSelf
import com.calvomex.app.core.data.models.proposal.ProposalViewState
import com.calvomex.app.ui.home.HomeActivity
import com.calvomex.features.messaging.dortelor.ClientOfferActivity
import com.calvomex.features.messaging.conversations.ConversationInfoFirstClientOfferBottomSheetInfoFragment
import com.calvomex.features.messaging.messages.MessagesActivity

class ConversationNavigatorImpl : ConversationNavigator {
    /**
     * Null until openClientProfile runs; finishFlow does nothing while it stays null.
     */
    private var homeActivity: HomeActivity? = null

    override fun openProposal(
        context: Context,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        proposalViewState: ProposalViewState
    ) {
        // A project offer opens ClientOfferActivity for a result, flagged as coming from an
        // automatic notification. Any other proposal falls through to openConversation, which uses
        // startActivity, so nothing is returned to the launcher.
        if (proposalViewState.proposal.isProjectOffer) {
            activityResultLauncher.launch(
                ClientOfferActivity.createIntent(
                    context,
                    proposalLink = proposalViewState.resourceLink,
                    fromAutomaticNotification = true
                )
            )
        } else {
            openConversation(context, proposalViewState.resourceLink)
        }
    }

    override fun openClientProjectOffer(
        context: Context,
        clientProjectOfferLink: ResourceLink,
        openKeyboard: Boolean,
        fromAutomaticNotification: Boolean
    ) {
        context.startActivity(
            ClientOfferActivity.createIntent(
                context,
                proposalLink = clientProjectOfferLink,
                openKeyboard = openKeyboard,
                fromAutomaticNotification = fromAutomaticNotification,
            )
        )
    }

    override fun openConversation(context: Context, conversationLink: ResourceLink, initialTab: String?) {
        // Only the link and the optional tab are passed; the conversation object argument is null.
        context.startActivity(MessagesActivity.newIntent(context, conversationLink, null, initialTab))
    }

    override fun openConversationWithResult(
        context: Context,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        conversation: AbstractConversation,
    ) {
        // Any AbstractConversation that is neither a Conversation nor a ClientProjectOffer
        // launches nothing.
        if (conversation is Conversation) {
            // getLinkSelf() is asserted non-null, so a Conversation without a self link throws
            // NullPointerException here.
            activityResultLauncher.launch(MessagesActivity.newIntent(context, conversation.getLinkSelf()!!, conversation))
        } else if (conversation is ClientProjectOffer) {
            activityResultLauncher.launch(ClientOfferActivity.createIntent(context, conversation.getLinkClientOfferSelf(), conversation))
        }
    }

    override fun showOfferDialog(fragmentManager: FragmentManager) {
        ConversationInfoFirstClientOfferBottomSheetInfoFragment().let {
            // A freshly created fragment has no tag yet, so it.tag is null and the sheet is added
            // without one.
            it.show(fragmentManager, it.tag)
        }
    }

    override fun openClientProfile(homeActivity: AppCompatActivity) {
        // Throws ClassCastException unless the activity is a HomeActivity.
        this.homeActivity = homeActivity as HomeActivity
    }

    override fun finishFlow() {
        homeActivity?.showMissions()
    }

    override fun openMission(context: Context, link: ResourceLink) {
        context.startActivity(MissionDetailActivity.createIntent(context, link))
    }
}
