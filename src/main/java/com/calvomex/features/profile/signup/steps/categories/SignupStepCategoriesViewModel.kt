/*
 * View model for a signup step where the user picks job categories, either from a family's
 * category list, from categories predicted from their profile headline, or as free text. setUp
 * stores the predictions and the preselected family, then applyCategories turns whichever list is
 * available into checkbox items; if neither is available, the predictions are requested from
 * ReferentialRepository using the headline. Families come either from the caller or from the
 * repository. The selected categories, the custom text, the current category list and the families
 * feed the continueEnabled, canProceed and layoutState LiveData, so each change recomputes those
 * flags. setUp is the entry point; selectFamily and buildFamilyList read the predictions it
 * stored.
 */
package com.calvomex.features.profile.signup.steps.categories

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.PredictCategoryRequest
import com.calvomex.api.models.ProfileCategory
import com.calvomex.api.models.ProfileFamily
import com.calvomex.api.models.ProfilePredictedCategory
import com.calvomex.app.core.data.models.common.Failure
import ui.components.CheckBoxItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import referential.ReferentialRepository
import com.calvomex.app.R.string as AppStrings

class SignupStepCategoriesViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val referentialRepository: ReferentialRepository,
) : ErrorHandlingViewModel() {

    /**
     * preselectedCategories holds only those preselected categories whose id appears in
     * currentCategories.
     */
    data class CategoriesViewState(
        val currentCategories: Array<ProfileCategory>,
        val categoriesItems: Array<CheckBoxItem<ProfileCategory>>,
        val preselectedCategories: Array<ProfileCategory>?,
    )

    data class FamiliesViewState(
        val familiesItems: Array<ProfileFamily>,
        val preselectedFamily: ProfileFamily?,
    )

    data class LayoutToShowViewState(
        val showLayoutCustomJobCategory: Boolean,
        val showLayoutCategoriesContent: Boolean,
        val showLayoutCategoriesNotFound: Boolean,
    )

    val categoriesState = MutableLiveData<CategoriesViewState>()

    val selectedCategoriesState = MutableLiveData<Array<ProfileCategory>>()

    val predictedCategoriesState = MutableLiveData<Array<ProfileCategory>>()

    val familiesState = MutableLiveData<FamiliesViewState>()

    /**
     * Replaced by a new empty list on every applyCategories, so switching family clears the
     * checked categories.
     */
    private var selectedCategories: MutableList<ProfileCategory> = mutableListOf()

    /**
     * Null until setUp or a successful prediction fills it; an empty array is not null, so it
     * stops applyCategories from requesting predictions.
     */
    private var predictedCategories: Array<ProfileCategory>? = null

    private var allCategories: List<ProfileCategory> = mutableListOf()

    private var families: Array<ProfileFamily> = emptyArray()

    val layoutState = MutableLiveData<LayoutToShowViewState>()

    open val continueEnabled = MutableLiveData<Boolean>()

    val categoryText = MutableLiveData<String>()

    private var customCategory = ""

    /**
     * When familyId equals this id, the free-text layout is shown instead of the category list.
     */
    private val otherFamilyId = "other"

    val canProceed = MutableLiveData<Boolean>()

    /**
     * An empty string means no family is chosen; it is also the id of the suggested family built
     * in buildFamilyList.
     */
    var familyId = ""
        private set

    /**
     * With nothing selected and no families yet, both flags start false and every layout is
     * hidden.
     */
    init {
        updateContinueEnabled()
        updateCanProceed()
        layoutState.value = LayoutToShowViewState(
            showLayoutCustomJobCategory = false,
            showLayoutCategoriesContent = false,
            showLayoutCategoriesNotFound = false,
        )
    }

    fun selectFamily(family: ProfileFamily) {
        // Choosing the family that is already current is ignored, which keeps the current checks.
        if (familyId == family.familyId) return
        familyId = family.familyId

        // The family's categories take precedence; the predictions are used only when the family
        // has none.
        applyCategories(
            predictedCategories = predictedCategories,
            family = family,
        )
    }

    /**
     * For example, 3 predictions and 5 loaded families give 6 entries, with the suggested family
     * first.
     */
    fun buildFamilyList(): List<ProfileFamily> {
        val families = mutableListOf<ProfileFamily>()

        // Predicted categories are offered first, grouped under an unnamed family
        predictedCategories?.let { categories ->
            if (categories.isNotEmpty()) {
                families.add(
                    ProfileFamily(
                        familyId = "",
                        label = context.getString(AppStrings.suggested_categories),
                        pictoName = "",
                        categories = categories,
                        _links = arrayOf(),
                    ),
                )
            }
        }

        return families + this.families
    }

    fun setUp(
        profileHeadline: String,
        families: Array<ProfileFamily>?,
        preselectedFamily: ProfileFamily?,
        preselectedCategories: Array<ProfileCategory>?,
        predictedCategories: Array<ProfileCategory>?,
    ) {
        this.predictedCategories = predictedCategories
        // familyId is set before applyCategories because updateLayoutState reads it.
        this.familyId = preselectedFamily?.familyId ?: ""

        // With no family and no predictions, this falls through to a prediction request that uses
        // the headline.
        applyCategories(
            preselectedCategories = preselectedCategories,
            predictedCategories = predictedCategories,
            family = preselectedFamily,
            headline = profileHeadline,
        )

        when {
            // Families supplied by the caller skip the network call, and familiesState is not
            // posted in that case.
            families != null -> {
                this.families = families
                updateCanProceed()
            }
            else -> {
                loadFamilies(preselectedFamily)
            }
        }
    }

    private fun applyCategories(
        preselectedCategories: Array<ProfileCategory>? = null,
        predictedCategories: Array<ProfileCategory>? = null,
        family: ProfileFamily? = null,
        headline: String? = null,
    ) {
        // Only setUp passes a headline, so selectFamily on a family with no categories and no
        // predictions does nothing.
        val allCategories = family?.categories ?: predictedCategories
        if (allCategories == null) {
            if (headline != null) {
                loadPredictedCategories(headline)
            }
            return
        }

        selectedCategories = mutableListOf()
        customCategory = ""

        // Preselected categories are matched by categoryId against the current list; ids that are
        // not in the list are dropped.
        val preselectedItems =
            if (preselectedCategories == null) {
                emptyList()
            } else {
                preselectedCategories.mapNotNull { parameter ->
                    allCategories.find { it.categoryId == parameter.categoryId }
                }
            }

        val categories = allCategories.map { category ->
            CheckBoxItem(
                data = category,
                title = category.label,
                description = "",
                tag = category.categoryId.takeIf {
                    // Only the item matching the first preselected category gets a tag; every
                    // other item has a null tag.
                    preselectedItems.isNotEmpty() && preselectedItems[0].categoryId == it
                },
            )
        }

        // Kept so that updateLayoutState can choose between the content and not-found layouts.
        this.allCategories = allCategories.asList()
        categoriesState.value = CategoriesViewState(
            currentCategories = this.allCategories.toTypedArray(),
            categoriesItems = categories.toTypedArray(),
            preselectedCategories = preselectedItems.toTypedArray(),
        )

        updateContinueEnabled()
        updateCanProceed()

        updateLayoutState()
    }

    private fun updateLayoutState() {
        // At most one of the three layouts is shown at a time.
        val showLayoutCustomJobCategory = familyId == otherFamilyId
        layoutState.value = LayoutToShowViewState(
            showLayoutCustomJobCategory = showLayoutCustomJobCategory,
            showLayoutCategoriesContent = !showLayoutCustomJobCategory && allCategories.isNotEmpty(),
            showLayoutCategoriesNotFound = !showLayoutCustomJobCategory && allCategories.isEmpty(),
        )
    }

    fun updateCustomCategory(category: String) {
        customCategory = category
        categoryText.value = category
        updateContinueEnabled()
    }

    /**
     * Makes the selection match the given array. For example, with [A, B] selected and [B, C]
     * given, C is added to give [A, B, C], then A is removed to leave [B, C].
     */
    fun updateSelectedCategories(categories: Array<ProfileCategory>) {
        categories.forEach {
            if (!selectedCategories.contains(it)) {
                selectedCategories.add(it)
            }
        }
        // filter builds a separate list first, so elements are never removed from
        // selectedCategories while it is being iterated.
        selectedCategories.filter { !categories.contains(it) }.forEach {
            selectedCategories.remove(it)
        }

        selectedCategoriesState.value = selectedCategories.toTypedArray()

        updateContinueEnabled()
        updateCanProceed()
    }

    open fun updateContinueEnabled() {
        // Continue is allowed when a category is checked or the custom text is non-empty.
        continueEnabled.value = selectedCategories.isNotEmpty() || customCategory.isNotEmpty()
    }

    private fun updateCanProceed() {
        // True only while nothing is selected and at least one family is known.
        canProceed.value = selectedCategories.isEmpty() && families.isNotEmpty()
    }

    private fun loadFamilies(preselectedFamily: ProfileFamily? = null) {
        viewModelScope.launch(dispatcher) {
            val result = referentialRepository.getProfileFamilies()
            if (result.isSuccessStatus) {
                // On success the loaded families replace any stored ones; the data is assumed to
                // be non-null.
                families = result.data!!
                familiesState.value = FamiliesViewState(
                    familiesItems = result.data!!.toList().toTypedArray(),
                    preselectedFamily = preselectedFamily,
                )
            } else {
                failure.value = Failure(result)
            }
            // The flags are recomputed after success and after failure.
            updateContinueEnabled()
            updateCanProceed()
        }
    }

    fun loadPredictedCategories(profileHeadline: String) {
        viewModelScope.launch(dispatcher) {
            val predictRequest = PredictCategoryRequest(profileHeadline)
            val result = referentialRepository.getPredictedCategories(predictRequest)
            if (result.isSuccessStatus) {
                // On success, applyCategories recomputes the flags itself, which is why only the
                // failure branch updates them here.
                onPredictedCategories(result.data!!.toList())
            } else {
                failure.value = Failure(result)
                updateContinueEnabled()
                updateCanProceed()
            }
        }
    }

    private fun onPredictedCategories(categories: List<ProfilePredictedCategory>) {
        // Each predicted category is converted to a ProfileCategory that keeps its id, label and
        // links.
        predictedCategories = categories.map {
            ProfileCategory(
                categoryId = it.categoryId,
                label = it.categoryLabel,
                _links = it._links,
            )
        }.toTypedArray()

        predictedCategoriesState.value = predictedCategories!!
        // No family is passed here, so the predicted list replaces the displayed categories and
        // the checks are cleared.
        applyCategories(predictedCategories = predictedCategories)
    }
}
