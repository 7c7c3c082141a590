/*
 * Shows the entry screen for editing a freelancer's expertises, where each category opens its own
 * editing screen. The Koin-injected view model supplies the functional scopes that decide which
 * categories appear. When handleIntent runs, it colours the status bar and then composes a titled,
 * scrollable scaffold holding a description and the category sections.
 */
package com.calvomex.features.profile.edition.expertises

import unnamed.setThemedContent
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import common.ui.base.BaseActivity
import com.calvomex.features.profile.edition.expertises.industry.FreelancerProfileIndustryExpertisesComposeActivity
import expertises.ExpertiseCategory
import profile.expertises.FreelancerProfileExpertisesEntryPointViewModel as ExpertisesEntryPointViewModel
import expertises.ExpertisesSection
import app.core.extensions.applyStatusBarColor
import org.koin.android.ext.android.inject
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.dimen as ShapeTokens
import scaffold.ScaffoldTitleScrollable
import app.ui.TextStyles

class FreelancerProfileExpertisesEntryPointComposeActivity : BaseActivity() {

    /**
     * Resolved lazily on first access, which happens during composition, where functionalScopes is
     * read.
     */
    private val viewModel: ExpertisesEntryPointViewModel by inject()

    companion object {}

    /**
     * Left empty because the whole screen is built in handleIntent.
     */
    override fun setupObservers() {
    }

    override fun setupViews() {
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // The status bar colour is set before the content is composed, so the screen's first frame
        // already has it.
        applyStatusBarColor(window, context, AppAttributes.statusBar, false)
        setThemedContent {
            // Back presses go through the back-pressed dispatcher, so any callbacks registered
            // with it run before the activity finishes.
            ScaffoldTitleScrollable(stringResource(AppStrings.expertisesTitle),
                onBack = { onBackPressedDispatcher.onBackPressed() }) {
                Column(
                    modifier = Modifier.padding(horizontal = dimensionResource(ShapeTokens.contentPadding)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(AppStrings.expertisesDescription),
                        style = TextStyles.regularStyle,
                        modifier = Modifier.padding(bottom = dimensionResource(ShapeTokens.contentPadding))
                    )
                    // Read during composition: while the value is null, only the description text
                    // is shown and none of the sections are listed.
                    val functionalScopes = viewModel.functionalScopes.value
                    // With an empty list, only the global skills and industry sections appear;
                    // with at least one scope, all three appear in the order functional, global,
                    // industry.
                    if (functionalScopes != null) {
                        // Functional skills are only offered when some are available
                        if (functionalScopes.isNotEmpty()) {
                            // Each section starts its own activity from context, so this
                            // screen stays on the back stack.
                            ExpertisesSection(
                                ExpertiseCategory.FUNCTIONAL_SKILLS,
                                onClick = { context.startActivity(FreelancerProfileFunctionalSkillsComposeActivity.createIntent(context)) }
                            )
                        }
                        // Global skills and industry expertise are listed whenever
                        // functionalScopes is non-null, whatever its size.
                        ExpertisesSection(
                            ExpertiseCategory.GLOBAL_SKILLS,
                            onClick = { context.startActivity(FreelancerProfileGlobalSkillsComposeActivity.newIntent(context)) }
                        )
                        ExpertisesSection(
                            ExpertiseCategory.INDUSTRY_EXPERTISE,
                            onClick = { context.startActivity(FreelancerProfileIndustryExpertisesComposeActivity.createIntent(context)) }
                        )
                    }
                }
            }
        }
    }
}
