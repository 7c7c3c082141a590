/*
 * Lets the user edit a list of skill labels on a Compose screen, with state and saving held by
 * FreelancerProfileGlobalSkillsViewModel. The screen shows the selected labels and suggestions,
 * and it sends each add or remove straight to the view model. Tapping the search field opens
 * SkillsAutocompleteActivity with the current labels, and the label of the returned Tag is added
 * the same way. The save button calls save(). The observers then finish the activity with
 * RESULT_OK on success, or show an error banner on failure or when the limit event fires.
 */
package com.calvomex.features.profile.edition.expertises

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ui.components.ErrorBanner
import common.ui.base.BaseActivity
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import com.calvomex.api.models.Tag
import com.calvomex.features.profile.common.skills.SkillsAutocompleteActivity
import dailyrate.SkillsComponentView
import unnamed.setThemedContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import scaffold.ScaffoldTitleScrollable
import app.shadow.ShadowBox
import profile.expertises.FreelancerProfileGlobalSkillsViewModel
import app.core.extensions.applyStatusBarColor
import mh.TipsCardsView
import com.calvomex.app.R as DesignR

class FreelancerProfileGlobalSkillsComposeActivity : BaseActivity() {

    private val viewModel by viewModel<FreelancerProfileGlobalSkillsViewModel>()

    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * the AndroidX result API requires.
     */
    private val skillPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled picker or a result without data adds nothing.
            result.data?.let { intent ->
                val key = SkillsAutocompleteActivity.EXTRA_SKILL
                // The typed getter is only available from API 33 on.
                val tag = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra(key, Tag::class.java)
                } else {
                    // A missing extra yields null here, which the let below skips.
                    intent.getSerializableExtra(key) as Tag?
                }
                tag?.let {
                    // Only the label string reaches the view model, so selection is tracked by
                    // label, not by Tag.
                    viewModel.addSkill(it.label)
                }
            }
        }
    }

    /**
     * Intentionally empty because the whole UI is built in handleIntent.
     */
    override fun setupViews() {
    }

    override fun setupObservers() {
        observeErrors()
        observeEvents()
    }

    private fun observeErrors() {
        // Each emitted failure shows a new banner, and observation stops with this activity's
        // lifecycle.
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, window, failure).showWithColor()
        }
    }

    private fun observeEvents() {
        // setResult runs before finish so the caller receives RESULT_OK.
        viewModel.saveSuccess.observe(this) { setResult(Activity.RESULT_OK).also { finish() } }
        // The emitted value is ignored, and each emission shows the same fixed maximum-skills
        // message.
        viewModel.limitReachedEvent.observe(this) {
            ErrorBanner(context, window, getString(R.string.skills_maximum_error)).showWithColor()
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Uses the same colour resource as the ShadowBox behind the save button, so the status bar
        // matches that area.
        applyStatusBarColor(window, context, R.color.skills_background, false)
        setThemedContent {
            ScaffoldTitleScrollable(
                title = stringResource(R.string.global_skills_title),
                onBack = { onBackPressedDispatcher.onBackPressed() },
                bodyTitle = {
                    ShadowBox(
                        modifier = Modifier.background(colorResource(R.color.skills_background)),
                        content = {
                            DialogButton(
                                text = viewModel.counterText.value,
                                style = JoyButtonStyle.primary(),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { viewModel.save() },
                                enabled = viewModel.limitReached.value,
                                loading = viewModel.loading.value,
                                contentPadding = PaddingValues(dimensionResource(DesignR.dimen.button_padding))
                            )
                        }
                    )
                },
                content = {
                    SkillsComponentView(
                        descriptionText = stringResource(R.string.global_skills_description),
                        selectedTags = viewModel.selectedLabels.value,
                        suggestionTags = viewModel.suggestions.value,
                        onAddSkill = ::onAddSkill,
                        onRemoveSkill = ::onRemoveSkill,
                        onSearchSkillInputClick = {
                            skillPickerLauncher.launch(
                                SkillsAutocompleteActivity.createIntent(
                                    context,
                                    viewModel.selectedLabels.value.toTypedArray()
                                )
                            )
                        }
                    )
                    TipsCardsView(viewModel.getEditionTips())
                }
            )
        }
    }

    /**
     * Thin wrapper so the composable can take a method reference.
     */
    private fun onAddSkill(skill: String) {
        viewModel.addSkill(skill)
    }

    private fun onRemoveSkill(skill: String) {
        viewModel.removeSkill(skill)
    }

    companion object {
        /**
         * The intent carries no extras, and handleIntent reads nothing from it.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, FreelancerProfileGlobalSkillsComposeActivity::class.java)
        }
    }
}
