/*
 * Edits the description and billing unit of the draft's cost-plus details before they are
 * committed. Construction snapshots any existing details, creates empty details when the draft has
 * none, defaults the unit to DAY and seeds the view state with text from CostPlusDetailsHelper.
 * Edits change only descriptionState until save copies the text and unit into the shared draft.
 * revert puts the snapshot back, and canSave is recomputed after each edit.
 */
package com.calvomex.features.quotation.detailcostplus

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.calvomex.api.models.TemporalUnit
import costplus.CostPlusDetails
import costplus.CostPlusDetailsHelper
import proposal.draft.ProposalDraftState
import session.AppSessionManager
import common.ui.base.ErrorHandlingViewModel

class QuotationStepDescriptionViewModel constructor(
        private val context: Context,
        val appSessionManager: AppSessionManager,
        val quotationDraftManager: ProposalDraftState
) : ErrorHandlingViewModel() {



    /**
     * Only the trimmed label, or the initial text when the draft had no details, is compared with
     * the text being edited, so edits that add or remove only surrounding whitespace do not count
     * as changes.
     */
    fun hasChanges(): Boolean {
        val current = descriptionState.value.description

        if (initialDetails == null) return current.trim() != initialDescription.trim()

        // Only the text is compared, so choosing a different temporal unit alone leaves the result
        // false. The result is also false when the draft currently holds no details.
        if (initialDetails != null && quotationDraftManager.getCostPlusDetails() != null) {
            if (initialDetails?.label?.trim() != current.trim()) return true
        }
        return false
    }
    data class QuotationDetailViewState(
            val description: String = "",
            val temporalUnit: TemporalUnit? = TemporalUnit.DAY,
            val showBillingChoice: Boolean = true
    )

    val descriptionState: MutableState<QuotationDetailViewState> = mutableStateOf(QuotationDetailViewState())
    val canSave = mutableStateOf(false)
    val saved = MutableLiveData<Boolean>()
    /**
     * A new CostPlusDetails built from the draft's values at start, so later in-place writes by
     * save do not alter it. It is null when the draft had no details.
     */
    private var initialDetails: CostPlusDetails? = null
    private var initialDescription: String = ""


    init {
        val costPlusDetails = quotationDraftManager.getCostPlusDetails()
        // The let block ends in an assignment and yields Unit, so the elvis lambda runs only when
        // the draft has no details. It then stores an empty object so the reads below find one.
        costPlusDetails?.let {
            initialDetails = CostPlusDetails(
                costPlusDetails.unit,
                costPlusDetails.label,
                costPlusDetails.description,
                costPlusDetails.rate,
                costPlusDetails.startDate,
                costPlusDetails.endDate,
                costPlusDetails.estimatedTotal
            )

        } ?: { quotationDraftManager.setCostPlusDetails(CostPlusDetails()) }()
        if ((quotationDraftManager.getCostPlusDetails()?.unit) == null) {
            quotationDraftManager.getCostPlusDetails()?.unit =
                TemporalUnit.DAY
        }
        val description: String = quotationDraftManager.getCostPlusDetails()?.let {
            CostPlusDetailsHelper.describe(it)
        } ?: ""
        // Baseline text that hasChanges uses when there was no snapshot.
        initialDescription = description
        descriptionState.value = QuotationDetailViewState(
            description = description,
            temporalUnit = quotationDraftManager.getCostPlusDetails()?.unit,
            showBillingChoice = true
        )
        updateCanSave()
    }

    fun setTemporalUnit(temporalUnit: TemporalUnit) {
        descriptionState.value = descriptionState.value.copy(temporalUnit = temporalUnit)
        updateCanSave()
    }

    /**
     * Reads the draft, not descriptionState, so a unit picked with setTemporalUnit appears here
     * only after save.
     */
    fun getTemporalUnit() = quotationDraftManager.getCostPlusDetails()?.unit

    fun temporalUnits(): List<TemporalUnit> = listOf(TemporalUnit.DAY, TemporalUnit.HOUR)

    fun revert() {
        // Restores the snapshot object from init, or null when there was none. descriptionState
        // keeps the edited text.
        quotationDraftManager.setCostPlusDetails(initialDetails)
        updateCanSave()
    }

    fun save() {
        // The same edited text becomes both label and description.
        quotationDraftManager.getCostPlusDetails()?.label = descriptionState.value.description
        quotationDraftManager.getCostPlusDetails()?.description = descriptionState.value.description
        quotationDraftManager.getCostPlusDetails()?.unit = descriptionState.value.temporalUnit

        saved.value = true
    }

    fun setDescription(str: String) {
        descriptionState.value = descriptionState.value.copy(description = str)
        updateCanSave()
    }

    private fun updateCanSave() {
        canSave.value =
            descriptionState.value.description.isNotBlank() && descriptionState.value.temporalUnit != null
    }

}
