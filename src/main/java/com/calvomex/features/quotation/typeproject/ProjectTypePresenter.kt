/*
 * Supplies the two project choices for the mission-type checklist step and records the chosen one
 * in the shared proposal draft state. getProjectTypes builds localized options, each tied to a
 * draft type. selectType compares the choice with the type already stored and, when they differ,
 * validates the step with an extra true flag.
 */
package com.calvomex.features.quotation.typeproject

import android.content.Context
import checklist.CheckListStep
import com.calvomex.api.models.BusinessProposalDraftType
import ui.components.CheckBoxItem
import proposal.draft.ProposalDraftState
import com.calvomex.app.R
import timber.log.Timber
import common.ui.base.ErrorHandlingViewModel

class ProjectTypePresenter(
    val context: Context,
    val quotationDraftManager: ProposalDraftState
) : ErrorHandlingViewModel() {

    /**
     * The checklist step this presenter validates whenever a type is selected.
     */
    private val step = CheckListStep.STEP_MISSION_TYPE

    fun getProjectTypes(): List<CheckBoxItem<ProjectType>> {
        val recurring = ProjectType(
            context.getString(R.string.mission_type_recurring_title),
            context.getString(R.string.mission_type_recurring_description),
            BusinessProposalDraftType.COST_PLUS
        )
        val shorty = ProjectType(
            context.getString(R.string.mission_type_short_title),
            context.getString(R.string.mission_type_short_description),
            BusinessProposalDraftType.FIXED_PRICE
        )

        return listOf(
            CheckBoxItem(recurring, recurring.title, recurring.description),
            CheckBoxItem(shorty, shorty.title, shorty.description)
        )
    }

    fun getDraftType(): BusinessProposalDraftType? {
        return quotationDraftManager.getDraftType()
    }

    fun hasDraft(): Boolean {
        return quotationDraftManager.isEditing()
    }

    /**
     * True only when a type is already stored and it differs from the given one, so a first choice
     * with nothing stored never counts as a change.
     */
    internal fun isOtherType(type: BusinessProposalDraftType): Boolean {
        return (getDraftType() != null) && (getDraftType() != type)
    }

    fun selectType(type: BusinessProposalDraftType) {
        if (isOtherType(type)) {
            Timber.i("The workflow was previously setted as a other type. Reset next steps")
            quotationDraftManager.setDraftType(type)
            // The true flag goes with the logged reset of later steps, while a first or unchanged
            // choice passes no flag.
            quotationDraftManager.validateStep(step, true)
        } else {
            quotationDraftManager.setDraftType(type)
            quotationDraftManager.validateStep(step)
        }
    }

    data class ProjectType(
        val title: String,
        val description: String,
        val type: BusinessProposalDraftType
    )
}
