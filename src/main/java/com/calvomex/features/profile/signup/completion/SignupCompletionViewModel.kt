/*
 * Runs a five-step profile completion wizard whose order comes from the steps array, with
 * stepIndex tracking the position. Starting at -1, the first goNext call posts step 0. For each
 * step, createStepFragment builds a fragment seeded with the draft values held in completion, plus
 * callbacks that write edits back into completion and forward validation and continue-button state
 * to LiveData. When a fragment reports success, onStepSuccess records what was saved and calls
 * goNext, which either posts the next step or, on the step flagged lastStep, posts
 * finishRequested. All LiveData updates use postValue, so the callbacks may run off the main
 * thread.
 */
package com.calvomex.features.profile.signup.completion

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.calvomex.api.models.SeniorityLevel
import com.calvomex.features.profile.signup.steps.description.SignupStepProfileDescriptionFragment
import com.calvomex.features.profile.signup.steps.indexation.SignupStepSearchEnginesIndexationFragment
import com.calvomex.features.profile.signup.steps.maturity.SignupStepMaturityFragment
import com.calvomex.features.profile.signup.steps.phone.SignupStepPhoneNumberFragment
import com.calvomex.features.profile.signup.steps.picture.SignupStepProfilePhotoFragment

import common.ui.base.ErrorHandlingViewModel

import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables

import help.HelpSection

import session.AppSessionManager

import signup.SignupStep

import java.io.File

class SignupCompletionViewModel(val context: Context, val appSessionManager: AppSessionManager) : ErrorHandlingViewModel() {

    /**
     * Draft values gathered across the steps and passed back into each fragment when it is
     * rebuilt, so edits survive moving back and forth. The two saved flags are set only by
     * onStepSuccess. Indexation starts out checked.
     */
    data class ProfileCompletion(
        var photoFileCropped: File? = null,
        var photoFileOriginal: File? = null,
        var description: String? = null,
        var phoneNumber: String? = null,
        var photoHasBeenSaved: Boolean = false,
        var descriptionHasBeenSaved: Boolean = false,
        var isSearchEnginesIndexationChecked: Boolean = true,
        var seniorityLevel: SeniorityLevel? = null
    )

    /**
     * Display settings for one wizard step. Every step shows the skip button unless it sets
     * displaySkipBtn to false.
     */
    data class SignupCompletionWorkflowStep(
        val title: String,
        val type: SignupStep.StepType,
        val helpSection: HelpSection? = null,
        val firstStep: Boolean = false,
        val lastStep: Boolean = false,
        val displaySkipBtn: Boolean = true,
        val displayLoader: Boolean = false
    )

    var completion = ProfileCompletion()

    /**
     * Kept private so that only this class posts to it. Observers receive the same object through
     * currentStepData.
     */
    private val currentStep = MutableLiveData<SignupCompletionWorkflowStep>()

    val stepValid = MutableLiveData<Boolean>()

    val continueEnabled = MutableLiveData<Boolean>()

    val finishRequested = MutableLiveData<Boolean>()

    /**
     * A value of -1 means no step has been shown yet. Valid step positions run from 0 to
     * steps.size - 1.
     */
    private var stepIndex = -1

    /**
     * The array order is the wizard order. Only the photo step is marked firstStep and only the
     * indexation step is marked lastStep, and goNext relies on that lastStep flag to end the flow.
     * With five steps, progress is 15 at index 0 and 95 at index 4.
     */
    val steps: Array<SignupCompletionWorkflowStep> = arrayOf(
        SignupCompletionWorkflowStep(
            context.getString(AppStrings.profile_photo_title),
            SignupStep.StepType.PROFILE_PHOTO,
            HelpSection(
                Drawables.profile_photo_help_icon,
                context.getString(AppStrings.profile_help_photo_title),
                context.getString(AppStrings.profile_help_photo_description)
            ),
            firstStep = true
        ),
        SignupCompletionWorkflowStep(
            context.getString(AppStrings.profile_description_title),
            SignupStep.StepType.PROFILE_DESCRIPTION,
            HelpSection(
                Drawables.profile_description_help_icon,
                context.getString(AppStrings.profile_help_description_title),
                context.getString(AppStrings.profile_help_description_description)
            )
        ),
        SignupCompletionWorkflowStep(context.getString(AppStrings.profile_phone_number), SignupStep.StepType.PHONE_NUMBER),
        SignupCompletionWorkflowStep(context.getString(AppStrings.profile_maturity_title), SignupStep.StepType.MATURITY),
        SignupCompletionWorkflowStep(
            context.getString(AppStrings.search_engines_indexation_title),
            SignupStep.StepType.SEARCH_ENGINES_INDEXATION,
            HelpSection(
                Drawables.search_engines_indexation_help_icon,
                context.getString(AppStrings.profile_help_search_engines_indexation_title),
                context.getString(AppStrings.profile_help_search_engines_indexation_description)
            ),
            lastStep = true,
            displaySkipBtn = false
        )
    )

    val currentStepData: MutableLiveData<SignupCompletionWorkflowStep>
        get() = currentStep

    // Share of steps reached, as a percentage lowered by 5
    val progress: Int
        get() = (((stepIndex + 1) / (steps.size * 1.0)) * 100).toInt() - 5

    /**
     * Call this only after goNext has moved to a step, because at index -1 the array access
     * throws.
     */
    fun getCurrentStep(): SignupCompletionWorkflowStep {
        return steps[stepIndex]
    }

    /**
     * The when covers every StepType, so adding a new type requires a branch here.
     */
    fun createStepFragment(step: SignupStep.StepType): SignupStep {
        return when (step) {
            SignupStep.StepType.PROFILE_PHOTO -> {
                // Both the cropped and the original file are passed in, and onFilePhotoChanged
                // stores any new pair back into completion.
                SignupStepProfilePhotoFragment(
                    completion.photoFileCropped, completion.photoFileOriginal, this::onFilePhotoChanged,
                    onValidationChanged = this::onStepValidationChanged,
                    onBtnContinueChanged = this::onBtnContinueChanged,
                    onSuccess = this::onStepSuccess
                )
            }
            SignupStep.StepType.PROFILE_DESCRIPTION -> {
                SignupStepProfileDescriptionFragment(
                    {
                        completion.description = it
                    },
                    completion.description,
                    onValidationChanged = this::onStepValidationChanged,
                    onBtnContinueChanged = this::onBtnContinueChanged,
                    onSuccess = this::onStepSuccess
                )
            }
            SignupStep.StepType.MATURITY -> {
                SignupStepMaturityFragment(
                    onSelectedSeniority = { completion.seniorityLevel = it },
                    level = completion.seniorityLevel,
                    onValidationChanged = this::onStepValidationChanged,
                    onBtnContinueChanged = this::onBtnContinueChanged,
                    onSuccess = this::onStepSuccess
                )
            }
            SignupStep.StepType.PHONE_NUMBER -> {
                SignupStepPhoneNumberFragment(
                    {
                        completion.phoneNumber = it
                    },
                    completion.phoneNumber,
                    onValidationChanged = this::onStepValidationChanged,
                    onBtnContinueChanged = this::onBtnContinueChanged,
                    onSuccess = this::onStepSuccess
                )
            }
            SignupStep.StepType.SEARCH_ENGINES_INDEXATION -> {
                // This constructor takes its arguments by position, in the order value setter,
                // current value, validation, continue button, success.
                SignupStepSearchEnginesIndexationFragment(
                    { completion.isSearchEnginesIndexationChecked = it },
                    completion.isSearchEnginesIndexationChecked,
                    this::onStepValidationChanged,
                    this::onBtnContinueChanged,
                    this::onStepSuccess
                )
            }
        }
    }

    // Requests the end of the workflow on the last step, otherwise moves to the next one
    fun goNext() {
        // The stepIndex > 0 test is evaluated first, so steps[-1] is never read on the first call.
        // At index 4, the indexation step, this requests finish instead of advancing.
        if (stepIndex > 0 && steps[stepIndex].lastStep) {
            finishRequested.postValue(true)
        } else {
            // The index is pre-incremented, so the step that gets posted is the new one. For
            // example, going from -1 to 0 posts the photo step.
            currentStep.postValue(steps[++stepIndex])
        }
    }

    /**
     * Returns false on the first step, so the caller can handle back navigation itself. Otherwise
     * it decrements the index before posting the previous step.
     */
    fun goBack(): Boolean {
        if (stepIndex == 0) {
            return false
        }
        currentStep.postValue(steps[--stepIndex])
        return true
    }

    private fun onBtnContinueChanged(enabled: Boolean) {
        // postValue delivers on the main thread later, and if several values are posted before
        // then, only the latest one reaches observers.
        continueEnabled.postValue(enabled)
    }

    private fun onFilePhotoChanged(cropped: File, original: File) {
        completion.photoFileCropped = cropped
        completion.photoFileOriginal = original
    }

    /**
     * Every successful step advances through goNext, including the last one, where that call posts
     * finishRequested. Only the photo and description steps record a saved flag first.
     */
    private fun onStepSuccess(step: SignupStep.StepType) {
        when (step) {
            SignupStep.StepType.PROFILE_PHOTO -> {
                completion.photoHasBeenSaved = true
            }
            SignupStep.StepType.PROFILE_DESCRIPTION -> {
                completion.descriptionHasBeenSaved = true
            }
            else -> print("no particular action")
        }
        goNext()
    }

    private fun onStepValidationChanged(valid: Boolean) {
        // Forwards the fragment's validity to observers. The value is not stored per step, so the
        // next step's first report replaces it.
        stepValid.postValue(valid)
    }
}
