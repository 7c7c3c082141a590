/*
 * Holds the editable state of one relevant-experience form as Compose state, together with the
 * description counter and the enabled state of its button. Every edit, and every prefill through
 * setExperience, builds a copy of FormState and passes it to update. update stores the copy and
 * then derives the counter and the button state from it, so these two values always match the last
 * state stored.
 */
package com.calvomex.features.messaging.dortelor.messages

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.calvomex.api.models.RelevantProjectExperienceRequest
import com.calvomex.app.R
import common.ui.base.ErrorHandlingViewModel
import java.util.Date

/**
 * The form of one relevant experience of a structured application. The screen hands the filled
 * form back to the experiences list; nothing is sent from here.
 */
class RelevantExperienceFormViewModel(context: Context) : ErrorHandlingViewModel() {

    data class FormState(
        val screenTitle: String,
        val title: String = "",
        val description: String = "",
        val company: String = "",
        val startDate: Date? = null,
        val endDate: Date? = null,
    )

    /**
     * The form starts empty, with only the screen title, which is read once from resources when
     * the view model is created.
     */
    val state = mutableStateOf(FormState(context.getString(R.string.work_experience_title_label)))
    val isButtonEnabled = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    /**
     * Shown as "length/limit", for example "0/100" before anything is typed.
     */
    val descriptionCounter = mutableStateOf("0/$MAX_DESCRIPTION_LENGTH")
    val success = MutableLiveData<Boolean>()

    /**
     * Maps the request onto the form: role becomes the title, projectResponsibility the
     * description and client the company.
     */
    fun setExperience(experience: RelevantProjectExperienceRequest) {
        update(state.value.copy(title = experience.role, description = experience.projectResponsibility,
            company = experience.client, startDate = experience.startDate, endDate = experience.endDate))
    }

    fun onTitleChanged(title: String) = update(state.value.copy(title = title))

    fun onDescriptionChanged(description: String) = update(state.value.copy(description = description))

    fun onCompanyChanged(company: String) = update(state.value.copy(company = company))

    fun onStartDateChanged(date: Date?) = update(state.value.copy(startDate = date))

    fun onEndDateChanged(date: Date?) = update(state.value.copy(endDate = date))

    private fun update(newState: FormState) {
        state.value = newState
        descriptionCounter.value = "${newState.description.length}/$MAX_DESCRIPTION_LENGTH"
        // The end date is the only optional field. For example, a title, company and description
        // with no start date leave the button disabled.
        isButtonEnabled.value = newState.title.isNotBlank() && newState.company.isNotBlank()
                && newState.description.isNotBlank() && newState.startDate != null
    }

    companion object {
        private const val MAX_DESCRIPTION_LENGTH = 100
    }
}
