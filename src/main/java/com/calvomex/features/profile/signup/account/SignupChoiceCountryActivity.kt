/*
 * Shows the signup country picker. handleIntent stores the activity as context, sets up the
 * toolbar, requests the supported countries and runs a shimmer with the action button hidden. When
 * the countries LiveData emits, the shimmer is stopped, a Compose single-choice checkbox list is
 * rendered and the button appears. Choosing a country immediately hands it to the freelancer
 * navigator for language choice. The button opens a "country not found" bottom sheet, and any
 * failure from the view model shows a colored error banner.
 */
package com.calvomex.features.profile.signup.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import common.ui.base.BaseBindingActivity
import ui.checkbox.CheckBoxLayout
import com.calvomex.api.models.SupportedCountry
import ui.components.CheckBoxItem
import ui.components.ErrorBanner
import app.profile.country.ChoiceCountryBaseViewModel
import app.ui.binding3.ShimmerToolbarBinding
import app.core.extensions.hide
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import app.core.extensions.show
import app.core.extensions.stopAndHide
import app.navigation2.FreelancerNavigator
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.anim as TransitionAnimations
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.setThemedContent

class SignupChoiceCountryActivity : BaseBindingActivity<ShimmerToolbarBinding>() {
    /**
     * Set in handleIntent. The error banner and country selection both read it, so they must not
     * run before that.
     */
    private lateinit var context: AppCompatActivity
    private val viewModel: ChoiceCountryBaseViewModel by viewModel()
    private val freelancerNavigator: FreelancerNavigator by inject()

    companion object {
        fun createIntent(context: Context) =
            Intent(
                context,
                SignupChoiceCountryActivity::class.java,
            )
    }

    override fun initListeners() {
        // Opens the "country not found" bottom sheet each time the button is tapped.
        binding.button.onClick {
            SignupChoiceCountryNotFoundBottomSheetFragment().also {
                val fragment = it
                val fragmentManager = supportFragmentManager
                val tag = it.tag
                fragment.show(fragmentManager, tag)
            }
        }
    }

    override fun initViewModel() {
        // The binding is inflated here rather than in initViews, so the later setup steps can
        // reach its views.
        binding = ShimmerToolbarBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Each failure the view model emits is shown as a banner over this window.
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(
                context = context,
                window = window,
                error = failure,
            ).showWithColor()
        }
    }

    override fun initViews() {
        // Runs on every emission. Each run replaces the Compose content with a list built from the
        // latest items.
        viewModel.countriesLiveData.observe(this) { items ->
            binding.shimmer.stopAndHide()
            binding.composeView.setThemedContent {
                // Holds the one selected country. The list receives it as a single-element list,
                // or null when nothing is chosen yet.
                var selectedItem by remember {
                    mutableStateOf<CheckBoxItem<SupportedCountry>?>(
                        null,
                    )
                }

                // Selecting an item both records it and navigates right away. The second callback
                // argument is ignored.
                CheckBoxLayout(
                    items = items.toList(),
                    selectedItems = if (selectedItem != null) {
                        listOf(
                            selectedItem!!,
                        )
                    } else {
                        null
                    },
                    onItemChanged = { item, _ ->
                        selectedItem = item
                        selectCountry(item.data)
                    },
                )
            }

            // Revealed only after the countries have loaded, since setupScreen hides it.
            binding.button.show()
        }
    }

    /**
     * Finishes the screen and applies the app's enter and exit animations instead of the default
     * ones.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(
            TransitionAnimations.ENTER,
            TransitionAnimations.EXIT,
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends toolbar up navigation through the back-press dispatcher and reports that it was
        // handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent,
    ) {
        // Assigned before setupScreen so that observers which fire later find it set.
        context = this

        setupScreen()
    }

    /**
     * Starts the load and the loading state together. The button stays hidden until the countries
     * observer shows it.
     */
    private fun setupScreen() {
        configureToolbar(binding.toolbar)
        viewModel.loadSupportedCountries()
        binding.shimmer.startShimmer()
        binding.button.hide()
    }

    private fun configureToolbar(toolbar: Toolbar) {
        this.setupActionBar(toolbar,
            AppAttributes.ACTIVE_COLOR,
            AppAttributes.TOOLBAR_COLOR,
            true,
            false,
        )
    }

    private fun selectCountry(country: SupportedCountry) {
        // Passes the activity and the chosen country to the navigator, which opens the language
        // choice step.
        freelancerNavigator.openLanguageChoice(context, country)
    }
}
