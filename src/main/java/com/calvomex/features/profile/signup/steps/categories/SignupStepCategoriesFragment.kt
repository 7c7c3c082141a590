/*
 * A signup step where the user picks job categories. It shows a shimmer until the view model's
 * first category state arrives, then draws a Compose checkbox list. Values from earlier in signup
 * come in through the constructor and go to the view model in initViews. Each view model LiveData
 * is then relayed back out through a matching constructor callback, so the host holds the step's
 * state. A checkbox click runs setSelectedCategories, the view model emits
 * selectedCategoriesState, and that reaches onSelectedCategories.
 */
package com.calvomex.features.profile.signup.steps.categories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.hide
import app.core.extensions.onClick
import app.core.extensions.show
import app.core.extensions.stopAndHide
import app.core.extensions.updateVisibility
import app.ui.binding3.ShimmerComposeBinding
import com.calvomex.api.models.ProfileCategory
import com.calvomex.api.models.ProfileFamily
import com.calvomex.common.ui.base.ObserverFragment
import signup.SignupStep
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.status.StatusTag
import ui.checkbox.CheckBoxExtraComposable
import ui.checkbox.CheckBoxLayout
import ui.components.CheckBoxItem
import ui.components.ErrorBanner
import unnamed.setThemedContent

/**
 * Non-callback constructor parameters are read only in initViews, where they seed the view model.
 * The callbacks are the only way this page reports state back to the host.
 */
class SignupStepCategoriesFragment(
    private val profileHeadline: String,
    private val selectedFamily: ProfileFamily?,
    private val onFamilyChanged: (ProfileFamily) -> Unit,
    private val selectedCategories: Array<ProfileCategory>?,
    val onSelectedCategories: (Array<ProfileCategory>) -> Unit,
    private val customCategory: String,
    val onCustomCategoryChanged: (String) -> Unit,
    private val predictedCategories: Array<ProfileCategory>?,
    val onPredictedCategoriesChanged: (Array<ProfileCategory>) -> Unit,
    private val allFamilies: Array<ProfileFamily>?,
    val onAllFamiliesLoaded: (Array<ProfileFamily>) -> Unit,
    val onValidationChanged: (Boolean) -> Unit,
) : ObserverFragment<ShimmerComposeBinding>(),
    SignupStep {

    /**
     * For the fragment manager. The callbacks cannot be saved, so a page that it re-creates
     * (rotation, process restore) comes without them and removes itself in onCreate; the
     * activity's step observer shows the current step again, built afresh.
     */
    constructor() : this("", null, {}, null, {}, "", {}, null, {}, null, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A page shown for the first time has a null bundle and stays; only a re-created page
        // removes itself.
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun setupListeners() {
        // The title, message and caption all open the same family sheet, so any of them lets the
        // user change the family.
        binding.title.onClick {
            showJobFamilySheet()
        }
        binding.message.onClick {
            showJobFamilySheet()
        }
        binding.caption.onClick {
            showJobFamilySheet()
        }
        // Every edit goes to the view model, which emits categoryText; the observer in observeData
        // passes it to onCustomCategoryChanged.
        binding.input.addAfterTextChangedListener {
            viewModel.updateCustomCategory(it)
        }
    }

    override fun setupAdapter() {
        // The banner is attached to the activity's window and uses the context saved in onAttach.
        viewModel.failure.observe(this) {
            ErrorBanner(fragmentContext, requireActivity().window, it)
                .showWithColor()
        }
    }

    override fun observeData() {
        viewModel.predictedCategoriesState.observe(this) {
            onPredictedCategoriesChanged(it)
        }

        viewModel.categoriesState.observe(this) { job ->
            job.preselectedCategories?.let {
                setSelectedCategories(it.toList())
            }
            // With an empty item list, no Compose content is set, but the shimmer still stops
            // below.
            if (job.categoriesItems.isNotEmpty()) {
                // Holds the tagged item list for the checkbox layout. It lives outside the
                // composition and is rewritten on each recomposition.
                val tmpCat: MutableState<List<CheckBoxItem<ProfileCategory>>> =
                    mutableStateOf(mutableListOf())
                val allItems = job.categoriesItems.toMutableList()
                val items =
                    job.preselectedCategories?.map { CheckBoxItem(it, it.label, "") }
                        .orEmpty()
                binding.composeView.setThemedContent {
                    // Remembered inside this content, so it survives recomposition. A later
                    // categoriesState emission installs new content and starts again from that
                    // emission's preselection.
                    var items2 by remember {
                        mutableStateOf(items)
                    }
                    // Tag the item that matches the first selected category
                    if (items2.isNotEmpty()) {
                        // Only the item whose id matches the first selected category keeps a tag,
                        // set to its own id. For example, if B was checked before A, only B is
                        // tagged. allItems is changed in place, so an empty selection leaves the
                        // tags from the last pass.
                        for (i in allItems.indices) {
                            val category = allItems[i]
                            allItems[i] = if (category.data.categoryId == items2[0].data.categoryId) {
                                category.copy(
                                    tag = category.data.categoryId
                                )
                            } else {
                                category.copy(
                                    tag = null
                                )
                            }
                        }
                    }
                    tmpCat.value = allItems
                    // Builds one extra per item, tagged with that item's categoryId, which is the
                    // same value the loop above puts on the matching item.
                    val extras = tmpCat.value.map {
                        CheckBoxExtraComposable(
                            composable = {
                                val premiumTitle = fragmentContext.getString(AppStrings.mainJobTag)
                                val premiumSubtitle = colorResource(AppAttributes.mainJobTagBackground)
                                val premiumTextColor = colorResource(AppAttributes.mainJobTagText)
                                Column {
                                    Spacer(Modifier.height(4.dp))
                                    StatusTag(premiumTitle, premiumTextColor, premiumSubtitle)
                                }
                            },
                            tag = it.data.categoryId
                        )
                    }
                    Column {
                        CheckBoxLayout(
                            items = tmpCat.value,
                            selectedItems = items2,
                            extras = extras,
                            onItemChanged = { category, isSelected ->
                                val categories = items2.toMutableList()
                                if (isSelected) {
                                    categories.add(category)
                                } else {
                                    // Matches on data, so every entry for that category is
                                    // removed.
                                    categories.removeAll { it.data == category.data }
                                }
                                items2 = categories
                                setSelectedCategories(items2.map { it.data })
                            }
                        )
                    }
                }
            }

            // Runs on every categoriesState emission, including one with no items, so the loading
            // state always ends.
            showContentState()
        }

        viewModel.selectedCategoriesState.observe(this) { categories ->
            // Copy elements to a new array
            val selectedCategories = categories.map {
                ProfileCategory(
                    categoryId = it.categoryId,
                    label = it.label,
                    _links = it._links,
                )
            }.toTypedArray()

            onSelectedCategories(selectedCategories)
        }

        viewModel.continueEnabled.observe(this) {
            onValidationChanged(it)
        }

        viewModel.familiesState.observe(this) {
            onAllFamiliesLoaded(it.familiesItems)
        }

        viewModel.categoryText.observe(this) {
            onCustomCategoryChanged(it)
        }

        viewModel.canProceed.observe(this) {
            // The message depends on whether a family is chosen. The title that shows it is
            // visible only while canProceed is true.
            binding.title.setText(
                fragmentContext.getText(
                    if (!viewModel.familyId.isEmpty()) AppStrings.cantFindCategoriesWithFamily
                    else AppStrings.cantFindCategoriesNoFamily
                )
            )
            binding.title.updateVisibility(it)
        }

        viewModel.layoutState.observe(this) {
            // Each section follows its own flag, so any mix of them can be visible at once.
            binding.header.updateVisibility(it.showLayoutCategoriesContent)
            binding.body.updateVisibility(it.showLayoutCategoriesNotFound)
            binding.footer.updateVisibility(it.showLayoutCustomJobCategory)
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Starts before setUp so the shimmer runs until the first categoriesState emission calls
        // showContentState.
        showLoadingState()

        viewModel.setUp(
            profileHeadline = profileHeadline,
            families = allFamilies,
            preselectedFamily = selectedFamily,
            preselectedCategories = selectedCategories,
            predictedCategories = predictedCategories,
        )

        // Restores the text typed earlier. It fills the field and also tells the view model, so
        // its state matches even before the user types.
        if (customCategory.isNotEmpty()) {
            binding.input.setText(customCategory)
            viewModel.updateCustomCategory(customCategory)
        }
    }

    private fun showJobFamilySheet() {
        // The sheet is given the view model's family list and the current familyId to preselect.
        // Its choice comes back through selectFamilyItem.
        val b = JobFamilySelectionBottomSheetFragment(
            items = viewModel.buildFamilyList(),
            preSelectionItemId = viewModel.familyId,
            handleSelectedItem = this::selectFamilyItem,
        )
        b.show(
            (context as FragmentActivity).supportFragmentManager,
            b.tag
        )
    }

    private fun showContentState() {
        binding.shimmer.stopAndHide()
        binding.label.show()
        binding.hint.show()
    }

    private fun setSelectedCategories(categories: List<ProfileCategory>) {
        viewModel.updateSelectedCategories(categories.toTypedArray())
    }

    private fun selectFamilyItem(family: ProfileFamily) {
        // The host hears of the new family before the view model is told to select it.
        onFamilyChanged(family)
        viewModel.selectFamily(family)
    }

    private fun showLoadingState() {
        binding.shimmer.startShimmer()
        binding.label.hide()
        binding.hint.hide()
        // showContentState does not show the title again; only the canProceed observer makes it
        // visible.
        binding.title.hide()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Saved here for the banner and string lookups, so it is set before any of those run.
        fragmentContext = context
    }

    /**
     * Supplied by Koin's viewModel delegate and created on first access.
     */
    private val viewModel: SignupStepCategoriesViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ShimmerComposeBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        // Stops the shimmer's animation before the binding's view is torn down.
        binding.shimmer.animate().cancel()
        super.onDestroyView()
    }
}
