/*
 * Shows the languages available for one country and applies the language the user confirms. The
 * country arrives as a serialized intent extra that `handleIntent` passes to the view model to
 * build the choices. `initViews` watches those choices and draws them as a check box list. A tap
 * marks the item and opens a confirm dialog, and only its OK button hands the setting back to the
 * view model. Back and Up both finish the screen with a slide animation.
 */
package com.calvomex.features.profile.edition.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.extensions.setupActionBar
import app.core.extensions.hide
import app.ui.binding3.ScreenAppBarBinding
import common.ui.base.BaseBindingActivity
import com.calvomex.api.models.SupportedCountry
import com.calvomex.api.models.SupportedCountrySetting
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.app.R.anim as AppAnims
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.edition.country.ChangeChoiceCountryViewModel
import ui.checkbox.CheckBoxLayout
import ui.components.CheckBoxItem
import unnamed.setThemedContent

class ChangeChoiceLanguageActivity : BaseBindingActivity<ScreenAppBarBinding>() {

    companion object {

        /**
         * The country is stored under `extraKey`, which resolves to the same "COUNTRY" key that
         * `handleIntent` reads with `getSerializable`, so the two must stay in step.
         */
        fun createIntent(context: Context, country: SupportedCountry): Intent {
            return Intent(context, ChangeChoiceLanguageActivity::class.java).apply {
                putExtra(extraKey, country)
            }
        }

        val extraKey: String
            get() = extraCountry

        private const val extraCountry = "COUNTRY"
    }
    private val viewModel: ChangeChoiceCountryViewModel by viewModel()
    /**
     * Assigned in `handleIntent` and read only by `applySetting`. Reading it before `handleIntent`
     * has run throws `UninitializedPropertyAccessException`.
     */
    private lateinit var context: AppCompatActivity

    override fun initViewModel() {
        // The toolbar setup and `initViews` both read `binding`, so this assignment has to happen
        // before either of them.
        val binding = ScreenAppBarBinding.inflate(layoutInflater)
        this.binding = binding
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun initViews() {
        viewModel.settingChoicesLiveData.observe(this) { items ->
            binding.firstComposeView.setThemedContent {
                // Keeps the last tapped item so it is shown as selected
                val selected =
                    androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<CheckBoxItem<SupportedCountrySetting>?>(null) }
                // `selectedItems` is null until the first tap and then a one-item list, so at most
                // one language shows as checked. Tapping another item moves the mark.
                CheckBoxLayout(
                    items = items.toList(),
                    selectedItems = selected.value?.let { listOf(it) },
                    onItemChanged = { item, _ ->
                        selected.value = item
                        showConfirmDialog(item.data)
                    },
                )
            }
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        setupUi()
        // Without extras or a stored country, buildSettingChoices is never called and the view model keeps
        // whatever state it had.
        intent.extras?.let {
            (if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
                it.getSerializable(extraCountry, SupportedCountry::class.java)
            else
                @Suppress("DEPRECATION")
                it.getSerializable(extraCountry) as SupportedCountry?
                ).also { country ->
                if (country != null)
                    // On API 33 and later the typed `getSerializable` is used, and older versions
                    // cast the deprecated untyped result. Either way a missing extra gives null
                    // and is skipped.
                    viewModel.buildSettingChoices(country)
            }
        }
    }

    override fun onBackPressed() {
        finish()
        // Called right after `finish`, so the slide applies to this screen's exit. The superclass
        // `onBackPressed` is not called.
        overridePendingTransition(AppAnims.slide_in_left, AppAnims.slide_out_right)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends Up through the dispatcher, which falls back to `onBackPressed` when no callback is
        // registered, so both paths share the same exit.
        onBackPressedDispatcher.onBackPressed()
        return true
    }


    private fun setupUi() {
        setupToolbar()
    }

    private fun setupToolbar() {
        this.setupActionBar(binding.appBarLayout.toolbar,
            AppAttributes.toolbarBackground,
            AppAttributes.toolbarForeground,
            showHomeAsUp = true,
            isDark = false
        )
        // The shared layout's comment field, check box and confirm button are the deletion's: a tap on a language confirms here.
        binding.appBarLayout.title = getString(AppStrings.screen_app_bar_title_language)
        // These views belong to other uses of the shared layout and are hidden, leaving only the
        // compose list under the toolbar.
        listOf(binding.editText, binding.checkBox, binding.contentLayout).forEach { it.hide() }
        binding.appBarLayout.bindScrollListener(
            binding.scrollView,
            binding.textView,
        )
    }

    private fun applySetting(change: SupportedCountrySetting) {
        // The activity itself is passed as the context for applying the setting.
        viewModel.applyCountrySetting(context, change)
    }

    private fun showConfirmDialog(change: SupportedCountrySetting) {
        // Cancel only closes the dialog. The tapped item stays marked, but nothing is applied.
        val cd = ComposeDialog(
            title = getString(AppStrings.change_language_alert_title),
            description = getString(AppStrings.change_language_alert_description),
            titleCancel = getString(AppStrings.common_cancel),
            titleOk = getString(AppStrings.common_confirm),
            onOk = { applySetting(change) },
        )
        cd.show(supportFragmentManager, cd.tag)
    }
}
