/*
 * Lets the user pick industry expertises and save them, with the Compose UI reading its lists and
 * flags from a Koin-provided view model. Chip taps and search results both go through
 * viewModel.toggleExpertise, so selection changes follow one path. The search screen is opened
 * through resultLauncher with the current unselected expertises, and its returned item is matched
 * back into the view model's list. The save button calls viewModel.save, and the observers
 * registered in setupObservers react to its outcome: success returns RESULT_OK and finishes, while
 * failure or a reached limit shows an ErrorBanner.
 */
package com.calvomex.features.profile.edition.expertises.industry

import unnamed.setThemedContent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.components.ErrorBanner
import common.ui.base.BaseActivity
import com.calvomex.api.models.IndustryExpertiseResource
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import expertise.ExpertiseChip
import expertises.SearchSkillView
import app.core.extensions.applyStatusBarColor
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import scaffold.ScaffoldTitleScrollable
import app.shadow.ShadowBox
import app.profile.expertise.FreelancerProfileIndustryExpertisesViewModel

class FreelancerProfileIndustryExpertisesComposeActivity : BaseActivity() {

    companion object {
        /**
         * The intent carries no extras, so the screen's state comes only from the view model.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, FreelancerProfileIndustryExpertisesComposeActivity::class.java)
    }

    private val viewModel: FreelancerProfileIndustryExpertisesViewModel by viewModel()

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                val key = IndustryExpertiseSearchComposeActivity.EXTRA_INDUSTRY
                // API 33 and up uses the typed overload; older versions use the untyped call with
                // a nullable cast, so a missing extra gives null and the block does nothing.
                val resource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra(key, IndustryExpertiseResource::class.java)
                } else {
                    data.getSerializableExtra(key) as IndustryExpertiseResource?
                }
                // The chosen item is looked up by humanId among the view model's unselected
                // expertises, so the toggled object is the view model's own instance rather than
                // the deserialized copy; if nothing matches, for example because it is already
                // selected, nothing changes.
                resource?.let { chosen ->
                    // Select the matching expertise returned by the search screen
                    viewModel.getUnselectedExpertises().firstOrNull { it.humanId == chosen.humanId }
                        ?.let { viewModel.toggleExpertise(it, true) }
                }
            }
        }
    }

    override fun setupViews() {
    }

    override fun setupObservers() {
        observeErrors()
        observeData()
    }

    private fun observeErrors() {
        viewModel.failure.observe(this) {
            ErrorBanner(context, window, it).showWithColor()
        }
    }

    private fun observeData() {
        // The result carries no data, so the caller only learns that a save happened.
        viewModel.saveSucceeded.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        // The limit message formats maxSelections as a string into the resource, so a limit of 5
        // is shown as "5".
        viewModel.limitReached.observe(this) {
            ErrorBanner(
                context,
                window,
                getString(
                    R.string.profile_industry_expertises_max_reached,
                    viewModel.maxSelections.toString()
                )
            ).showWithColor()
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Status bar colour is set to the screen background before the content is composed.
        applyStatusBarColor(window, context, R.color.screen_background, false)

        // The save button's enabled and loading states come from hasSelection and isSaving, so it
        // is disabled until something is selected and shows progress while saving.
        setThemedContent {
            ScaffoldTitleScrollable(title = stringResource(R.string.profile_industry_expertises_title), onBack = {
                onBackPressedDispatcher.onBackPressed()
            }, bodyTitle = {
                ShadowBox(
                    modifier = Modifier.background(colorResource(R.color.screen_background)),
                    content = {
                        DialogButton(
                            text = stringResource(R.string.save),
                            style = JoyButtonStyle.mainMediumStyle(),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { viewModel.save() },
                            enabled = viewModel.hasSelection.value,
                            loading = viewModel.isSaving.value,
                            contentPadding = PaddingValues(dimensionResource(R.dimen.default_padding)),
                        )
                    }
                )
            }) {
                Column(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.default_padding),
                    )
                ) {
                    Text(stringResource(R.string.profile_industry_expertises_description), style = TextStyles.regularStyle)
                    // Tapping the search input sends the currently unselected expertises to the
                    // search screen, so it offers only choices not yet made; its answer arrives in
                    // resultLauncher.
                    SearchSkillView(
                        testTag = "",
                        onSearchSkillInputClick = {
                            resultLauncher.launch(
                                IndustryExpertiseSearchComposeActivity.createIntent(
                                    context,
                                    viewModel.getUnselectedExpertises()
                                )
                            )
                        }
                    )

                    // Chips of the available expertises
                    FlowRow(
                        modifier = Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalArrangement = Arrangement.Top,
                        maxItemsInEachRow = Int.MAX_VALUE
                    ) {
                        // Every available expertise becomes a chip, marked selected when
                        // selectedExpertises contains that same item, and toggling forwards the
                        // chip's new state to the view model.
                        viewModel.availableExpertises.value.forEach { item ->
                            ExpertiseChip(
                                label = item.label,
                                resource = item,
                                isSelected = viewModel.selectedExpertises.value.contains(item),
                                onToggle = { expertise, selected -> viewModel.toggleExpertise(expertise, selected) }
                            )
                        }
                    }
                }
            }
        }
    }
}
