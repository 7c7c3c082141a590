/*
 * Lets the user pick one setting for a country passed in the launch intent. handleIntent reads the
 * SupportedCountry extra and asks the view model to build setting choices. initData observes those
 * choices and renders them as a Compose checkbox list. Picking an item saves its locale and
 * currency code through the view model, then opens account creation for its host. Back and up
 * navigation close the screen, with back animations.
 */
package com.calvomex.features.profile.signup.account

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.core.extensions.setupActionBar
import app.navigation2.FreelancerNavigator
import app.profile.country.ChoiceCountryBaseViewModel
import app.ui.binding3.ComposeToolbarBinding
import com.calvomex.api.models.SupportedCountry
import com.calvomex.api.models.SupportedCountrySetting
import common.ui.base.BaseBindingActivity
import com.calvomex.app.R.anim as AppAnimations
import com.calvomex.app.R.color as AppAttributes
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.checkbox.CheckBoxLayout
import ui.components.CheckBoxItem
import unnamed.setThemedContent

class SignupChoiceLanguageActivity : BaseBindingActivity<ComposeToolbarBinding>() {
    companion object {

        private const val EXTRA_COUNTRY_KEY = "COUNTRY"

        /**
         * createIntent writes the extra under this key and handleIntent reads it under the same
         * key.
         */
        fun getCountryKey(): String = EXTRA_COUNTRY_KEY

        fun createIntent(
                context: Context,
                country: SupportedCountry
        ) = Intent(context, SignupChoiceLanguageActivity::class.java)
            .putExtra(getCountryKey(), country)

        /**
         * Lives in the companion, so it takes the activity explicitly to reach its private
         * viewModel and navigator. It saves the locale and currency before navigating.
         */
        private fun selectCountryFor(activity: SignupChoiceLanguageActivity, supportedCountrySetting: SupportedCountrySetting) {
            with(activity) {
                viewModel.saveLocaleAndCurrency(context, supportedCountrySetting.locale, supportedCountrySetting.currencyCode)
                navigator.openCreateAccount(context, supportedCountrySetting.host)
            }
        }
    }

    /**
     * Set at the start of handleIntent; selectCountryFor reads it, and any read before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var context: AppCompatActivity
    private val viewModel: ChoiceCountryBaseViewModel by viewModel()
    private val navigator: FreelancerNavigator by inject()

    override fun initViewModel() {
        // The binding is created here; setupToolbar and renderLanguages both rely on it.
        binding = ComposeToolbarBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Each emission renders again with the new list of choices.
        viewModel.settingChoicesLiveData.observe(this) { choices ->
            renderLanguages(choices.toList())
        }
    }

    override fun onBackPressed() {
        finish()
        // Called right after finish so that the closing transition uses the back animations.
        overridePendingTransition(AppAnimations.back_enter, AppAnimations.back_exit)
    }
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        setupToolbar()

        intent.extras?.let { extras ->
            val country = if (Build.VERSION.SDK_INT >= 33) {
                extras.getSerializable(getCountryKey(), SupportedCountry::class.java)
            } else {
                extras.getSerializable(getCountryKey()) as SupportedCountry?
            }
            // With no extras or no country, no choices are built and no list is ever rendered.
            country?.let {
                viewModel.buildSettingChoices(it)
            }
        }
    }

    private fun setupToolbar() {
        configureToolbar(binding.toolbar)
    }

    private fun configureToolbar(toolbar: Toolbar) {
        this.setupActionBar(toolbar, AppAttributes.toolbar_background, AppAttributes.toolbar_tint, true, false)
    }

    private fun renderLanguages(languages: List<CheckBoxItem<SupportedCountrySetting>>) {
        binding.composeView.setThemedContent {
            // Remembered across recompositions of this content; it starts as null, so nothing is
            // checked at first.
            var currentLanguageSelection: CheckBoxItem<SupportedCountrySetting>? by remember {
                mutableStateOf<CheckBoxItem<SupportedCountrySetting>?>(null)
            }
            CheckBoxLayout(
                items = languages,
                selectedItems = if (currentLanguageSelection != null) {
                    // Wrapping the one remembered item keeps a single checked item at a time, and
                    // null means nothing is selected.
                    listOf(currentLanguageSelection!!)
                } else null,
                onItemChanged = { checkBoxItem: CheckBoxItem<SupportedCountrySetting>, _: Boolean ->
                    currentLanguageSelection = checkBoxItem
                    selectCountryFor(this@SignupChoiceLanguageActivity, checkBoxItem.data)
                },
                showIcon = true,
            )
        }
    }

    override fun initListeners() {}
    override fun initViews() {}
}
