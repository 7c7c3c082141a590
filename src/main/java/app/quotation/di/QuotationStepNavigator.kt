/*
 * Maps the steps of a quotation draft to the activities that edit them, using the shared
 * ProposalDraftState to choose between alternative screens. resumeDraft is the entry point for
 * reopening a draft: it either restarts at the information step or jumps to the draft's current
 * step through navigateToStep. Most open methods start an activity directly. The variants that
 * take an ActivityResultLauncher deliver the launched screen's result to the caller's registered
 * callback.
 */
package app.quotation.di

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import checklist.CheckListStep
import com.calvomex.api.models.BusinessProposalDraftType
import com.calvomex.features.quotation.detailcostplus.QuotationStepDetailCostPlusComposeActivity
import com.calvomex.features.quotation.detailcostplus.QuotationStepDetailFrequencyCostPlusActivity
import com.calvomex.features.quotation.detailfixed.QuotationStepLinesActivity
import com.calvomex.features.quotation.detailfixed.QuotationStepLinesAddComposeActivity
import com.calvomex.features.quotation.informations.QuotationStepInformationActivity
import com.calvomex.features.quotation.missions.QuotationStepMissionEditNameActivity
import com.calvomex.features.quotation.missions.QuotationStepMissionNameActivity
import com.calvomex.features.quotation.missions.QuotationStepMissionsChoiceActivity
import com.calvomex.features.quotation.taxes.QuotationStepCostPlusTaxesActivity
import com.calvomex.features.quotation.taxes.QuotationStepFixedTaxesActivity
import com.calvomex.features.quotation.terms.QuotationStepTermsActivity
import com.calvomex.features.quotation.typeproject.QuotationStepTypeProjectActivity
import quote.QuoteLine
import proposal.draft.ProposalDraftState
import timber.log.Timber

/**
 * The draft state is only read here, to decide where to go, and is never modified.
 */
class QuotationStepNavigator(
    private val quotationDraftManager: ProposalDraftState
) {
    // Drafts that have not passed the information step start over there
    fun resumeDraft(context: Context) {
        // Both when branches depend on this one flag, so every call opens exactly one of the two
        // destinations.
        val isPastInformation = quotationDraftManager.isPastInformations()

        when {
            !isPastInformation -> openInformation(context)
            isPastInformation -> navigateToStep(
                context,
                quotationDraftManager.currentStep
            )
        }
    }

    fun openCostPlusDetail(context: Context) {
        context.startActivity(QuotationStepDetailCostPlusComposeActivity.newIntent(context))
    }

    /**
     * Launcher-based methods take an Activity, but here it is only used to build the intent. The
     * result arrives at whichever callback the caller registered for the launcher.
     */
    fun openFrequencyCostPlusDetail(
        context: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        activityResultLauncher.launch(
            QuotationStepDetailFrequencyCostPlusActivity.newIntent(
                context
            )
        )
    }

    fun openCostPlusTaxes(
        context: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        activityResultLauncher.launch(
            QuotationStepCostPlusTaxesActivity.createIntent(
                context
            )
        )
    }

    fun openLinesDetail(context: Context) {
        context.startActivity(QuotationStepLinesActivity.createIntent(context))
    }

    /**
     * item defaults to null and is passed as is to the add screen together with the currency code.
     */
    fun openAddLines(context: Context, currencyCode: String, item: QuoteLine? = null) {
        context.startActivity(
            QuotationStepLinesAddComposeActivity.createIntent(
                context,
                currencyCode = currencyCode,
                item = item,
            )
        )
    }

    fun openFixedTaxes(
        context: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        activityResultLauncher.launch(QuotationStepFixedTaxesActivity.createIntent(context))
    }

    fun openInformation(context: Context) {
        context.startActivity(QuotationStepInformationActivity.createIntent(context))
    }

    fun openMissionEditName(context: Context) {
        context.startActivity(QuotationStepMissionEditNameActivity.createIntent(context))
    }

    /**
     * This opens the same screen as openMissionName, but through a launcher so the caller receives
     * its result.
     */
    fun openMissionNameForResult(
        context: Activity,
        activityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        activityResultLauncher.launch(
            QuotationStepMissionNameActivity.createIntent(
                context
            )
        )
    }

    fun openMissionName(context: Context) {
        context.startActivity(QuotationStepMissionNameActivity.createIntent(context))
    }

    fun openMissionsChoice(context: Context) {
        context.startActivity(QuotationStepMissionsChoiceActivity.createIntent(context))
    }

    fun openTypeProject(context: Context) {
        context.startActivity(QuotationStepTypeProjectActivity.createIntent(context))
    }

    fun openTerms(context: Context) {
        context.startActivity(QuotationStepTermsActivity.newIntent(context))
    }

    /**
     * Only the five steps listed below open a screen. Any other CheckListStep falls to the else
     * branch, which logs and leaves the user on the current screen.
     */
    fun navigateToStep(context: Context, step: CheckListStep) {
        when (step) {
            CheckListStep.STEP_INFORMATIONS -> {
                openInformation(context)
            }

            CheckListStep.STEP_MISSION_NAME -> {
                // If the draft can be named, the missions choice screen opens; otherwise the name
                // entry screen opens.
                if (quotationDraftManager.canNameProposal()) {
                    openMissionsChoice(context)
                } else {
                    openMissionName(context)
                }
            }

            CheckListStep.STEP_MISSION_TYPE -> {
                openTypeProject(context)
            }

            CheckListStep.STEP_MISSION_DETAIL -> {
                // Only COST_PLUS drafts get the cost-plus detail screen. Every other draft type,
                // including any added later, goes to the fixed lines screen.
                if (quotationDraftManager.getDraftType() == BusinessProposalDraftType.COST_PLUS) {
                    openCostPlusDetail(context)
                } else {
                    openLinesDetail(context)
                }
            }

            CheckListStep.STEP_CUSTOMER_TERMS -> {
                openTerms(context)
            }

            else -> Timber.i("No next step found")
        }
    }
}
