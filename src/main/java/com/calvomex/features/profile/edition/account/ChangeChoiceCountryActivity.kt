package com.calvomex.features.profile.edition.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.core.extensions.setupActionBar
import app.core.extensions.stopAndHide
import app.ui.binding3.ChoiceCountryBinding
import com.calvomex.api.models.SupportedCountry
import common.ui.base.BaseBindingActivity
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.anim as Animations
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.edition.country.ChangeChoiceCountryViewModel
import ui.checkbox.CheckBoxLayout
import ui.components.CheckBoxItem
import ui.components.ErrorBanner
import unnamed.setThemedContent

class ChangeChoiceCountryActivity : BaseBindingActivity<ChoiceCountryBinding>() {

    companion object Navigator {
        fun createIntent(context: Context) =
            Intent(context, ChangeChoiceCountryActivity::class.java)
    }

    lateinit var context: AppCompatActivity

    private val viewModel: ChangeChoiceCountryViewModel by viewModel()

    override fun initListeners() {
    }

    //region LIFECYCLE
    override fun initViewModel() {
        binding = ChoiceCountryBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewModel.failure.observe(this) {
            ErrorBanner(context, window, it).showWithColor()
        }
    }

    override fun initViews() {
        viewModel.countriesLiveData.observe(this) { countries ->
            binding.shimmerLayout.stopAndHide()
            binding.layoutCountries.setThemedContent {
                // At most one country is ever passed as selected, since each tap replaces it, even
                // though the layout is set to multi-choice.
                var selectedCountry by remember { mutableStateOf<CheckBoxItem<SupportedCountry>?>(null) }

                CheckBoxLayout(
                    items = countries.toList(),
                    selectedItems = selectedCountry?.let { listOf(it) },
                    onItemCheckedChangeListener = { checkBoxItem, _ ->
                        selectedCountry = checkBoxItem
                        openChangeLanguage(checkBoxItem.data)
                    },
                    spanAsSquare = true,
                    isMultiChoice = true,
                    isEnabled = true,
                    isRequired = false
                )
            }
        }
    }

    override fun onBackPressed() {
        finish()
        // Called straight after finish so the animations apply to this exit.
        overridePendingTransition(Animations.enterAnimation, Animations.exitAnimation)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        // Returning true reports up navigation as handled.
        return true
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Must run before setupUi and any observer callback, because the failure banner and
        // openChangeLanguage both read this lateinit field.
        context = this
        setupUi()
    }
    //endregion

    private fun setupUi() {
        setupToolbar()
        // The result comes back through countriesLiveData, which initViews observes and which
        // stops the shimmer.
        viewModel.loadSupportedCountries()
        binding.shimmerLayout.startShimmer()
    }

    private fun setupToolbar() = with(binding) {
        this@ChangeChoiceCountryActivity.setupActionBar(toolbar = appBar.toolbar,
            title = AppAttributes.choiceCountryTitle,
            titleSmall = AppAttributes.choiceCountryTitleSmall,
            displayHomeAsUp = true,
            showHelpIcon = false
        )

        appBar.bindScrollListener(nestedScrollChoiceCountry, txtBigTitle)
    }

    fun openChangeLanguage(country: SupportedCountry) {
        context.startActivity(ChangeChoiceLanguageActivity.createIntent(context, country))
        // Called straight after startActivity so these animations apply to that launch.
        context.overridePendingTransition(Animations.enterAnimation, Animations.exitAnimation)
    }
}
