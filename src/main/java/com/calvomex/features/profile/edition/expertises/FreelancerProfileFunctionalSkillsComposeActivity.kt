/*
 * Hosts a screen where a freelancer edits their functional skills, backed by one view model
 * obtained through Koin. The Compose content set in handleIntent lays out a scrollable scaffold,
 * with a save button in the header and one FunctionalScopeView per scope in the body. Skill
 * toggles and saving are delegated to the view model. Its saveSucceeded event closes the activity
 * with RESULT_OK, while failure and maxReachedEvent show error banners.
 */
package com.calvomex.features.profile.edition.expertises

import unnamed.setThemedContent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ui.components.ErrorBanner
import common.ui.base.BaseActivity
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import scaffold.ScaffoldTitleScrollable
import expertises.FunctionalScopeView
import app.shadow.ShadowBox
import profile.expertises.FreelancerProfileFunctionalSkillsViewModel as FunctionalSkillsViewModel
import app.core.extensions.applyStatusBarColor

class FreelancerProfileFunctionalSkillsComposeActivity : BaseActivity() {
    /**
     * Resolved lazily by Koin on first access, so the observers and composables below share one
     * view model instance scoped to this activity.
     */
    private val viewModel by viewModel<FunctionalSkillsViewModel>()

    companion object {
        // Carries no extras, so all screen data comes from the view model; a caller starting this
        // for a result gets RESULT_OK after a successful save.
        fun createIntent(context: Context): Intent = Intent(context, FreelancerProfileFunctionalSkillsComposeActivity::class.java)
    }

    /**
     * Left empty because the whole UI is built with Compose in handleIntent.
     */
    override fun setupViews() {
    }

    override fun setupObservers() {
        observeFailure()
        observeViewModel()
    }

    private fun observeFailure() {
        viewModel.failure.observe(this) { failure: com.calvomex.app.core.data.models.common.Failure ->
            ErrorBanner(context, window, failure).showWithColor()
        }
    }

    private fun observeViewModel() {
        viewModel.saveSucceeded.observe(this) {
            // Setting the result before finish tells the caller the skills were saved; otherwise
            // the activity would close with the default canceled result.
            setResult(Activity.RESULT_OK)
            finish()
        }
        // The message formats the limit into the string, so a maxSelectedSkills of 5 appears as
        // "5".
        viewModel.maxReachedEvent.observe(this) {
            ErrorBanner(
                context,
                window,
                getString(
                    R.string.profile_functional_skills_max_reached,
                    viewModel.maxSelectedSkills.toString()
                )
            ).showWithColor()
        }
    }

    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent,
    ) {
        // Uses the same background_color as the ShadowBox behind the save button.
        this.applyStatusBarColor(window, context, R.color.background_color, false)
        setThemedContent {
            ScaffoldTitleScrollable(
                onBack = { onBackPressedDispatcher.onBackPressed() },
                title = stringResource(R.string.profile_functional_skills_title),
                bodyTitle = { ScreenBackgroundContent() },
                content = { SkillsListContent() },
            )
        }
    }

    @Composable
    private fun ScreenBackgroundContent() {
        ShadowBox(
            modifier =
                Modifier.background(
                    colorResource(R.color.background_color),
                ),
        ) {
            SaveButtonContent()
        }
    }

    @Composable
    private fun SaveButtonContent() {
        // loading and enabled are read from view model state each time this composes, so saving
        // and the minimum-selection rule control the button's appearance and whether it can be
        // pressed.
        DialogButton(
            text = stringResource(R.string.save),
            style = JoyButtonStyle.primaryMediumStyle(),
            modifier = Modifier.fillMaxWidth(),
            onClick = { viewModel.save() },
            loading = viewModel.saving.value,
            enabled = viewModel.minSkillsReached.value,
            contentPadding = PaddingValues(dimensionResource(R.dimen.screen_padding)),
        )
    }

    @Composable
    private fun SkillsListContent() {
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.screen_padding)),
        ) {
            Text(
                text = stringResource(R.string.profile_functional_skills_description),
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.screen_padding)),
                style = TextStyles.regularStyle,
            )
            // One section per functional scope, showing only the selected skills that belong to it
            viewModel.functionalScopes.value.forEach { scope ->
                val skills = viewModel.selectedSkills.value.filter { it in scope.functionalSkills }
                // Passes the skill and its new selected flag straight to the view model, which
                // owns the selection.
                FunctionalScopeView(scope, skills) { skill, selected ->
                    viewModel.toggleFunctionalSkill(skill, selected)
                }
            }
        }
    }
}
