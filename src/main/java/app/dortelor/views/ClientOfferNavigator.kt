/*
 * Gathers the client offer screen's navigation actions. It returns a conversation link as the
 * activity result, shows bottom sheets for company info, offer infos and decline availability, and
 * launches the comment, decline and strategy-experiences screens through an ActivityResultLauncher
 * the caller supplies. The class keeps no state, and each method takes the context, fragment
 * manager or launcher it needs. Results of the launched screens therefore go back to whoever
 * registered that launcher.
 */
package app.dortelor.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.navigation2.ConversationNavigator
import com.calvomex.app.R.anim as AnimationRes
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferApplicationRequest
import com.calvomex.api.models.ClientProjectOfferRefusalReason
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.CompanyViewState
import com.calvomex.features.messaging.dortelor.ClientOfferCompanyFragment
import com.calvomex.features.messaging.dortelor.ClientOfferInfosBottomSheetFragment
import com.calvomex.features.messaging.dortelor.messages.ClientOfferMaltResponseStrategyExperiencesComposeActivity
import com.calvomex.features.messaging.dortelor.messages.ClientOfferResponseCommentComposeActivity
import com.calvomex.features.messaging.dortelor.messages.ClientOfferResponseDeclineActivity
import com.calvomex.features.messaging.dortelor.messages.OfferDeclineAvailabilityBottomSheetFragment

class ClientOfferNavigator {

    /**
     * Precondition: the context must be an AppCompatActivity, or the cast throws
     * ClassCastException. The link is stored under ConversationNavigator.conversationLinkKey, then
     * RESULT_OK is set and the activity finishes, so whoever started this activity for a result
     * receives the link.
     */
    fun returnConversationLink(context: Context, conversationLink: ResourceLink) {
        val activity = context as AppCompatActivity
        val intent = Intent()
        intent.putExtra(ConversationNavigator.conversationLinkKey, conversationLink)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * Creates a new bottom sheet for the given company state on every call and shows it on the
     * given fragment manager.
     */
    fun showCompanyInfo(companyViewState: CompanyViewState, fragmentManager: FragmentManager) {
        val bottomSheet = ClientOfferCompanyFragment(companyViewState)
        bottomSheet.show(fragmentManager, bottomSheet.tag)
    }

    /**
     * Shows the offer infos sheet, which takes no arguments, in the same way as the company sheet.
     */
    fun showOfferInfos(fragmentManager: FragmentManager) {
        val bottomSheet = ClientOfferInfosBottomSheetFragment()
        bottomSheet.show(fragmentManager, bottomSheet.tag)
    }

    /**
     * The reason may be null and is passed unchanged into the comment screen's intent.
     */
    fun openCommentScreen(
        context: AppCompatActivity,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        clientOffer: ClientProjectOffer,
        reason: ClientProjectOfferRefusalReason?
    ) {
        val intent = ClientOfferResponseCommentComposeActivity.createIntent(
            context,
            clientOffer,
            reason
        )

        activityResultLauncher.launch(intent)
        // Called right after launch so that these enter and exit animations replace the default
        // transition into the new screen.
        context.overridePendingTransition(
            AnimationRes.enterAnimation,
            AnimationRes.exitAnimation
        )
    }

    /**
     * Opens the decline screen for the offer; its result goes to the given launcher.
     */
    fun openDeclineScreen(
        context: AppCompatActivity,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        clientOffer: ClientProjectOffer
    ) {
        val intent = ClientOfferResponseDeclineActivity.newIntent(
            context,
            clientOffer
        )

        activityResultLauncher.launch(intent)
        // Uses the same animation pair as the other launched screens.
        context.overridePendingTransition(
            AnimationRes.enterAnimation,
            AnimationRes.exitAnimation
        )
    }

    /**
     * Hands the strategy-experiences screen both the offer and the application request built so
     * far.
     */
    fun openStrategyExperiences(
        context: AppCompatActivity,
        activityResultLauncher: ActivityResultLauncher<Intent>,
        clientOffer: ClientProjectOffer,
        clientProjectOfferApplicationRequest: ClientProjectOfferApplicationRequest
    ) {
        val intent = ClientOfferMaltResponseStrategyExperiencesComposeActivity.createIntent(
            context,
            clientOffer,
            clientProjectOfferApplicationRequest
        )

        activityResultLauncher.launch(intent)
        context.overridePendingTransition(
            AnimationRes.enterAnimation,
            AnimationRes.exitAnimation
        )
    }

    /**
     * The callback is passed to the bottom sheet's constructor and is not called here.
     */
    fun showDeclineAvailability(
        fragmentManager: FragmentManager,
        onBtnUpdateAvailabilityClicked: () -> Unit
    ) {
        val bottomSheet =
            OfferDeclineAvailabilityBottomSheetFragment(onBtnUpdateAvailabilityClicked)
        bottomSheet.show(fragmentManager, bottomSheet.tag)
    }
}
