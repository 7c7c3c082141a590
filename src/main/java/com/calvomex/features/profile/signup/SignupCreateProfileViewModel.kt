/*
 * Runs a seven-step wizard that collects the data for a new profile and then creates it on the
 * server. The fixed workflowSteps array defines the order. stepIndex marks the current position,
 * and goNext and goBack publish the chosen step through the steps LiveData. createStepView builds
 * the view for a step, seeds it from the shared creationState and wires its callbacks to write
 * back into that same object. createProfile turns creationState into a ProfileCreationRequest and
 * posts it; on success getProfile stores the profile in the session, tracks the event and sets
 * profileLoaded. goNext must run once before currentStep, currentTitle or goBack are used, because
 * stepIndex starts at -1.
 */
package com.calvomex.features.profile.signup

import android.content.Context
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.ExperienceLevel
import com.calvomex.api.models.LanguageAndLevelRequest
import com.calvomex.api.models.LanguageLevel
import com.calvomex.api.models.LanguageResource
import com.calvomex.api.models.Location
import com.calvomex.api.models.ProfileCategory
import com.calvomex.api.models.ProfileCreationRequest
import com.calvomex.api.models.ProfileFamily
import com.calvomex.api.models.WorkplacePreference
import app.analytics.TrackingService
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.toRequest
import app.core.extensions.getCurrentLocale
import app.profile.api.ProfileApi
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.features.profile.signup.steps.categories.SignupStepCategoriesFragment
import com.calvomex.features.profile.signup.steps.dailyrate.SignupStepDailyRateComposeFragment
import com.calvomex.features.profile.signup.steps.experience.SignupStepExperienceFragment
import com.calvomex.features.profile.signup.steps.headline.SignupStepProfileHeadlineComposeFragment
import com.calvomex.features.profile.signup.steps.languages.SignupStepLanguagesComposeFragment
import com.calvomex.features.profile.signup.steps.location.SignupStepLocationFragment
import com.calvomex.features.profile.signup.steps.skills.SignupStepSkillsComposeFragment
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import session.AppSessionManager
import help.HelpSection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import signupstep.SignupStepView

/**
 * Holds all wizard state for one signup session, so every step view reads from and writes to this
 * one instance.
 */
@Suppress("LongParameterList")
class SignupCreateProfileViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val profileRepository: ProfileApi,
    private val appSessionManager: AppSessionManager,
    private val trackingService: TrackingService
) : ErrorHandlingViewModel() {

    /**
     * Emits the step the screen should show; only goNext and goBack set it.
     */
    val steps = MutableLiveData<SignupWorkflowStep>()
    /**
     * Mirrors whatever validity the current step view last reported through
     * onStepValidationChanged.
     */
    val stepValidity = MutableLiveData<Boolean>()
    /**
     * Set to true only after the created profile has been fetched and stored in appSessionManager;
     * it is never set to false here.
     */
    val profileLoaded = MutableLiveData<Boolean>()
    /**
     * Set to true whenever the category step reports a family change; nothing here resets it.
     */
    val categorySelected = MutableLiveData<Boolean>()

    /**
     * One mutable instance lives as long as the view model. Step views are rebuilt from it, so
     * going back to a step shows the values entered earlier.
     */
    val creationState = ProfileCreation()

    /**
     * -1 means no step is shown yet; reading currentStep at -1 throws an index exception.
     */
    private var stepIndex: Int = -1

    /**
     * All fields are vars changed in place by step callbacks. allFamilies and predictedCategories
     * are stored here and passed back into the category step when it is rebuilt.
     */
    data class ProfileCreation(
        var selectedFamily: ProfileFamily? = null,
        var selectedCategories: Array<ProfileCategory>? = null,
        var customCategory: String = "",
        var profileHeadline: String = "",
        var selectedLocation: Location? = null,
        var selectedWorkLocation: WorkplacePreference? = null,
        var selectedExperience: ExperienceLevel? = null,
        var skills: Array<String> = emptyArray(),
        var dailyPrice: Int = 0,
        var profileDescription: String? = "",
        var hiddenPrice: Boolean = false,
        var languages: List<LanguageResource> = emptyList(),
        var allFamilies: Array<ProfileFamily>? = null,
        var predictedCategories: Array<ProfileCategory>? = null
    )

    /**
     * Only the headline step sets firstStep and only the languages step sets lastStep; both flags
     * default to false for the rest.
     */
    data class SignupWorkflowStep(
        val title: String,
        val type: SignupStepView.Step,
        val helpSection: HelpSection? = null,
        val firstStep: Boolean = false,
        val lastStep: Boolean = false
    )

    /**
     * The 1.0 factor forces floating-point division, otherwise the integer division would give 0
     * until the last step. With 7 steps, stepIndex 0 gives 14.28 → 14 - 5 = 9, and stepIndex 6
     * gives 100 - 5 = 95; at -1 the result is -5.
     */
    val progressPercent: Int
        get() = (((stepIndex + 1) / (workflowSteps.size * 1.0)) * 100).toInt() - 5

    val currentStep: SignupWorkflowStep
        get() = workflowSteps[stepIndex]

    val currentTitle: String
        get() = when (currentStep.type) {
            // The category title ends with the headline the user typed, joined by a single space.
            SignupStepView.Step.CATEGORY -> currentStep.title + " " + creationState.profileHeadline
            else -> currentStep.title
        }

    /**
     * The array order is the wizard order. All titles and help texts are resolved through context
     * once, when the view model is built.
     */
    private val workflowSteps = arrayOf(
        SignupWorkflowStep(
            context.getString(AppStrings.predictor_headline_title),
            SignupStepView.Step.PROFILE_HEADLINE,
            helpSection = HelpSection(
                Drawables.help_headline,
                context.getString(AppStrings.help_multiple_jobs_title),
                context.getString(AppStrings.help_multiple_jobs_description)
            ),
            firstStep = true
        ),
        SignupWorkflowStep(
            context.getString(AppStrings.category_predictor_job_title),
            SignupStepView.Step.CATEGORY,
            helpSection = HelpSection(
                Drawables.help_categories,
                context.getString(AppStrings.help_job_categories_title),
                context.getString(AppStrings.help_job_categories_description)
            )
        ),
        SignupWorkflowStep(context.getString(AppStrings.experience_level_title), SignupStepView.Step.EXPERIENCE),
        SignupWorkflowStep(
            context.getString(AppStrings.freelancer_profile_skills_title),
            SignupStepView.Step.SKILLS,
            helpSection = HelpSection(
                Drawables.help_skills,
                context.getString(AppStrings.profile_help_skills_title),
                context.getString(AppStrings.profile_help_skills_description)
            )
        ),
        SignupWorkflowStep(
            context.getString(AppStrings.freelancer_profile_pricing_title),
            SignupStepView.Step.DAILY_RATE,
            helpSection = HelpSection(
                Drawables.help_pricing,
                context.getString(AppStrings.profile_help_pricing_title),
                context.getString(AppStrings.profile_help_pricing_description)
            )
        ),
        SignupWorkflowStep(
            context.getString(AppStrings.freelancer_profile_location_title),
            SignupStepView.Step.LOCATION,
            helpSection = HelpSection(
                Drawables.help_locations,
                context.getString(AppStrings.profile_help_locations_title),
                context.getString(AppStrings.profile_help_locations_description)
            )
        ),
        SignupWorkflowStep(
            context.getString(AppStrings.freelancer_profile_languages),
            SignupStepView.Step.LANGUAGES,
            helpSection = HelpSection(
                Drawables.help_languages,
                context.getString(AppStrings.profile_languages_title),
                context.getString(AppStrings.profile_languages_description)
            ),
            lastStep = true
        )
    )

    /**
     * Runs after workflowSteps is initialised, because it comes later in the class body. It seeds
     * languages so the languages step starts with the device language.
     */
    init {
        initDefaultLanguage()
    }

    /**
     * Precondition: it must not be called on the last step, because stepIndex would then pass the
     * end of workflowSteps and throw.
     */
    fun goNext() {
        // Example: from the headline step (0) the index becomes 1, CATEGORY; if customCategory is
        // non-empty it moves on to 2, EXPERIENCE.
        stepIndex++
        if (currentStep.type == SignupStepView.Step.CATEGORY && creationState.customCategory.isNotEmpty()) {
            stepIndex++ // Skip the category step if a custom category is already set
        }
        steps.value = workflowSteps[stepIndex]
    }

    /**
     * Returns false and stays put on the first step. Otherwise it steps back one, publishes that
     * step and returns true.
     */
    fun goBack(): Boolean {
        return when (stepIndex == 0) {
            true -> false
            else -> {
                stepIndex--
                steps.value = workflowSteps[stepIndex]
                true
            }
        }
    }

    /**
     * A custom category and chosen categories exclude each other. After this, createProfile sends
     * an empty category array and passes the text as categorySuggestion.
     */
    private fun onCustomCategoryChanged(customCategory: String) {
        creationState.selectedCategories = null
        creationState.customCategory = customCategory
    }

    /**
     * Selected categories and any custom category are cleared, because they were chosen under the
     * previous family.
     */
    private fun onFamilyChanged(family: ProfileFamily?) {
        creationState.selectedFamily = family
        creationState.selectedCategories = null
        creationState.customCategory = ""
    }

    /**
     * The hidden flag and the price are stored together, so createProfile always sends the pair as
     * last reported.
     */
    private fun onPriceChanged(hiddenPrice: Boolean, dailyPrice: Int) {
        creationState.hiddenPrice = hiddenPrice
        creationState.dailyPrice = dailyPrice
    }

    fun onStepValidationChanged(validity: Boolean) {
        stepValidity.value = validity
    }

    /**
     * Fire-and-forget on the injected dispatcher; the vertical property is always "freelancer".
     */
    private fun trackProfileCreated() {
        viewModelScope.launch(dispatcher) {
            trackingService.trackEvent(
                TrackingService.TrackingEvent.PROFILE_CREATED,
                mapOf(TrackingService.VerticalSourceProperty.VERTICAL.value to "freelancer")
            )
        }
    }

    /**
     * Does nothing at all if location, workplace preference or experience is still null; no
     * failure is reported in that case.
     */
    fun createProfile() {
        // The family ids below come from a mutableSetOf, which keeps insertion order and drops
        // duplicates. Example: category A in family F1 and category B in F1 and F2 give {F1, F2},
        // so the chosen family is F2 and preferredCategory is B.
        val location = creationState.selectedLocation
        val workplacePreference = creationState.selectedWorkLocation
        val experience = creationState.selectedExperience

        // Find all the families the selected categories belong to.
        val familyIds = mutableSetOf<String>().also { profileFamilies ->
            creationState.selectedCategories?.forEach { category ->
                creationState.allFamilies?.filter { family ->
                    family.categories.find { cat -> cat.categoryId == category.categoryId } != null
                }?.forEach { family ->
                    profileFamilies.add(family.familyId)
                }
            }
        }

        // Pick the last one to be considered "the selected family"
        val family = familyIds.lastOrNull()

        // The three non-null checks also smart-cast the locals, so they can be passed as non-null
        // request fields.
        val request = if (location != null && workplacePreference != null && experience != null) {
            // Only code, name and level are copied; the resource's _links are not sent.
            val languages = creationState.languages.map {
                LanguageAndLevelRequest(
                    code = it.code, name = it.name, level = it.level
                )
            }
            // If no categories are selected, an empty id array and a null preferredCategory are
            // sent. familyIds is then also empty, so preferredFamily is null.
            ProfileCreationRequest(
                creationState.profileHeadline,
                experience,
                creationState.skills,
                creationState.dailyPrice.toLong(),
                familyIds.toTypedArray(),
                creationState.selectedCategories?.map { it.categoryId }?.toTypedArray()
                    ?: emptyArray(),
                location.toRequest(),
                creationState.hiddenPrice,
                preferredCategory = creationState.selectedCategories?.map {
                    it.categoryId
                }?.lastOrNull(),
                preferredFamily = family,
                categorySuggestion = creationState.customCategory,
                workPlacePreference = workplacePreference,
                languages = languages.toTypedArray()
            )
        } else null

        if (request != null) {
            viewModelScope.launch(dispatcher) {
                // A success status triggers a second request that loads the new profile; any other
                // status is exposed through failure.
                val state = profileRepository.createProfile(request)
                when {
                    state.isSuccessStatus -> getProfile()
                    else -> failure.value = Failure(state)
                }
            }
        }
    }

    /**
     * The bottom container is emptied before each step is built, so views from the previous step
     * do not remain. Only the skills step is given the container to fill.
     */
    fun createStepView(
        step: SignupStepView.Step, layoutBottomFirstElement: LinearLayout
    ): SignupStepView {
        layoutBottomFirstElement.removeAllViews()

        return when (step) {
            // Each callback writes straight into creationState. The family change also raises
            // categorySelected after resetting categories through onFamilyChanged.
            SignupStepView.Step.CATEGORY -> SignupStepCategoriesFragment(
                profileHeadline = creationState.profileHeadline,
                selectedFamily = creationState.selectedFamily,
                onFamilyChanged = {
                    onFamilyChanged(it)
                    categorySelected.value = true
                },
                selectedCategories = creationState.selectedCategories,
                onSelectedCategories = { creationState.selectedCategories = it },
                customCategory = creationState.customCategory,
                onCustomCategoryChanged = ::onCustomCategoryChanged,
                predictedCategories = creationState.predictedCategories,
                onPredictedCategoriesChanged = { creationState.predictedCategories = it },
                allFamilies = creationState.allFamilies,
                onAllFamiliesLoaded = { creationState.allFamilies = it },
                onValidationChanged = ::onStepValidationChanged
            )
            SignupStepView.Step.PROFILE_HEADLINE -> {
                // Editing the headline discards predictedCategories, which the category step
                // receives as its starting predictions.
                SignupStepProfileHeadlineComposeFragment(
                    onTextChange = {
                        creationState.predictedCategories = null
                        creationState.profileHeadline = it
                    },
                    onValidationChanged = ::onStepValidationChanged,
                    profileHeadline = creationState.profileHeadline,
                    onFamilyChanged = ::onFamilyChanged
                )
            }
            SignupStepView.Step.LOCATION -> SignupStepLocationFragment(
                onLocationChange = { creationState.selectedLocation = it },
                onWorkLocationChange = { creationState.selectedWorkLocation = it },
                onValidationChange = ::onStepValidationChanged,
                initialLocation = creationState.selectedLocation,
                initialPreference = creationState.selectedWorkLocation
            )
            SignupStepView.Step.EXPERIENCE -> SignupStepExperienceFragment(
                onSelectedExperience = { creationState.selectedExperience = it },
                onValidationChanged = ::onStepValidationChanged,
                initialLevel = creationState.selectedExperience
            )
            // This step is seeded with the id of the last selected category, the chosen experience
            // level and the stored dailyPrice and hiddenPrice values.
            SignupStepView.Step.DAILY_RATE -> SignupStepDailyRateComposeFragment(
                initialPrice = creationState.selectedCategories?.lastOrNull()?.categoryId,
                experienceLevel = creationState.selectedExperience,
                onPriceChanged = ::onPriceChanged,
                onValidationChanged = ::onStepValidationChanged,
                initialDays = creationState.dailyPrice,
                initialFlag = creationState.hiddenPrice
            )
            // The first selected category's id is passed as initialSkill; it is null when no
            // category is selected.
            SignupStepView.Step.SKILLS -> SignupStepSkillsComposeFragment(
                layoutBottomFirstElement,
                skills = creationState.skills,
                initialSkill = creationState.selectedCategories?.firstOrNull()?.categoryId,
                onTagsSelected = { creationState.skills = it },
                onValidationChanged = ::onStepValidationChanged
            )
            SignupStepView.Step.LANGUAGES -> SignupStepLanguagesComposeFragment(
                onValueChanged = { creationState.languages = it },
                onValidationChanged = ::onStepValidationChanged,
                languages = creationState.languages
            )
        }
    }

    /**
     * The !! assumes a success status always carries data; otherwise it throws. The profile is
     * stored in the session before profileLoaded is set, so observers can read it from there.
     */
    fun getProfile() {
        viewModelScope.launch(dispatcher) {
            val state = profileRepository.getProfile()
            when {
                state.isSuccessStatus -> {
                    appSessionManager.profile = state.data!!
                    trackProfileCreated()
                    profileLoaded.value = true
                }
                else -> failure.value = Failure(state)
            }
        }
    }

    /**
     * Replaces the whole languages list with one NATIVE entry for the current locale. Only the
     * first letter of the display name is capitalised, e.g. "español" becomes "Español".
     */
    private fun initDefaultLanguage() {
        val languageCode = context.getCurrentLocale().language
        val languageName =
            context.getCurrentLocale().displayLanguage.replaceFirstChar(Char::uppercase)
        creationState.languages = listOf(
            LanguageResource(
                code = languageCode,
                name = languageName,
                level = LanguageLevel.NATIVE,
                _links = arrayOf()
            )
        )
    }
}
